/*
 * Runs a free-text judgement search over headnotes and/or full text for the chosen courts, on the
 * first page only. The query and option flags are copied into public fields. An exact-phrase query
 * containing commas is rewritten into quoted terms before the SearchParam is built from those
 * fields.
 */
package com.braveno.android.viewModels;

import com.braveno.android.domain.Fields;
import com.braveno.android.domain.SearchParam;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.search.CaseSearcher;
import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.Util;

import java.util.ArrayList;
import java.util.List;

public class FreeTextViewModel {
    public String Query;
    public boolean UseHeadnote;
    public boolean UseFullText;
    public boolean UseCompleteJudgements;
    public boolean UseExactPhrase;
    public boolean UseFreeWord;

    CaseSearcher searcher = new CaseSearcher(LuceneConfig.INSTANCE());

    public SearchResult getResults(String query, boolean useHeadnote, boolean useFullText,
                                   boolean useCompleteJudgements, boolean useExactPhrase, boolean useFreeWord,
                                   List<String> courts, int pageCount) {
        Query = query;
        UseHeadnote = useHeadnote;
        UseFullText = useFullText;
        UseCompleteJudgements = useCompleteJudgements;
        UseExactPhrase = useExactPhrase;
        UseFreeWord = useFreeWord;

        // Comma-separated exact phrases become individually quoted free-word terms
        if (UseExactPhrase && query.contains(",")) {
            // query must not be null when useExactPhrase is true. Parts are not trimmed, so "a b,
            // c" becomes "\"a b\",\" c\"" and phrase search is turned off. Empty parts are kept,
            // so a query of commas alone still has parts.
            String[] individualSection = query.split(",", -1);
            Query = "";
            for (String section : individualSection) {
                // Each part is quoted and followed by a comma, so "a,b" builds "a","b", with one
                // comma too many at the end.
                Query += Util.wrapQuotes(section) + ",";
            }
            Query = Query.trim();
            // Removes that final comma, giving "a","b". The string always ends in a comma at this
            // point, so this never cuts into a part.
            Query = Query.substring(0, Query.length() - 1);
            UseExactPhrase = false;
            UseFreeWord = true;
        }

        SearchParam param = new SearchParam();
        param.setQueryText(Query);
        param.setSearchHeadnote(UseHeadnote);
        param.setSearchFulltext(UseFullText);
        // Reads the field, not the argument, so a rewritten comma query goes in with phrase search
        // off.
        param.setPhraseSearch(UseExactPhrase);
        param.setPageNumber(1);

        List<String> fieldsToFetch = new ArrayList<String>();
        fieldsToFetch.add(Fields.Keycode);
        fieldsToFetch.add(Fields.Appellant);
        fieldsToFetch.add(Fields.Respondent);
        fieldsToFetch.add(Fields.CaseDate);
        fieldsToFetch.add(Fields.Court);
        param.setFieldsToFetch(fieldsToFetch);
        param.setPageCount(pageCount);
        param.setCourts(courts);

        SearchResult results = null;
        try {
            // Exceptions are swallowed, and null means the search failed.
            results = searcher.searchJudgements(param);
        } catch (Exception ex) {
        }

        return results;
    }
}
