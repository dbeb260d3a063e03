/*
 * Searches judgements by judge, advocate and case number for the chosen courts, returning only the
 * first page of results. The judge and advocate picker lists come from the shared Cache. The
 * search uses a CaseSearcher built on the LuceneConfig singleton.
 */
package com.braveno.android.viewModels;

import com.braveno.android.domain.Fields;
import com.braveno.android.domain.SearchParam;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.search.Cache;
import com.braveno.android.search.CaseSearcher;
import com.braveno.android.search.config.LuceneConfig;

import java.util.ArrayList;
import java.util.List;

public class JudgesViewModel {
    CaseSearcher searcher = new CaseSearcher(LuceneConfig.INSTANCE());

    public String[] getJudges() {
        return Cache.getJudges();
    }

    public String[] getAdvocates() {
        return Cache.getAdvocates();
    }

    public SearchResult getResults(String judge, String advocate, String caseNumber,
                                   List<String> courts, int pageCount) {
        SearchParam param = new SearchParam();
        param.setPageNumber(1);
        // Values are passed through as given, with no blank check, so any handling of null or
        // empty criteria is left to the searcher.
        param.setJudge(judge);
        param.setAdvocate(advocate);
        param.setCaseNumber(caseNumber);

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
            // On any exception the method returns null.
            results = searcher.searchJudgements(param);
        } catch (Exception ex) {
        }
        return results;
    }
}
