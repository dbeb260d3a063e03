/*
 * Searches judgements by a party name, matching it as appellant, respondent or both according to
 * the two flags, for the chosen courts and page. The last query and flags are kept in public
 * fields. The search runs through a CaseSearcher built on the LuceneConfig singleton.
 */
package com.braveno.android.viewModels;

import com.braveno.android.domain.Fields;
import com.braveno.android.domain.SearchParam;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.search.CaseSearcher;
import com.braveno.android.search.config.LuceneConfig;

import java.util.ArrayList;
import java.util.List;

public class PartyViewModel {
    public boolean CheckAppellants;
    public boolean CheckRespondents;

    public String Query;
    CaseSearcher searcher = new CaseSearcher(LuceneConfig.INSTANCE());


    public SearchResult getResults(String query, boolean checkAppellants, boolean checkRespondents,
                                   List<String> courtsList, int pageNumber, int pageCount) {
        Query = query;
        CheckAppellants = checkAppellants;
        CheckRespondents = checkRespondents;

        SearchParam param = new SearchParam();
        param.setPageNumber(pageNumber);
        param.setPartySearchInclusive(false);
        // With both flags false no party filter is set, so only the courts limit the search.
        if (CheckAppellants)
            param.setAppellant(Query);

        if (CheckRespondents)
            param.setRespondent(Query);

        List<String> fieldsToFetch = new ArrayList<String>();
        fieldsToFetch.add(Fields.Keycode);
        fieldsToFetch.add(Fields.Appellant);
        fieldsToFetch.add(Fields.Respondent);
        fieldsToFetch.add(Fields.CaseDate);
        fieldsToFetch.add(Fields.Court);
        param.setFieldsToFetch(fieldsToFetch);
        param.setPageCount(pageCount);
        param.setCourts(courtsList);


        SearchResult results = null;
        try {
            // Exceptions are swallowed, and the result is then null.
            results = searcher.searchJudgements(param);
        } catch (Exception ex) {
        }

        return results;
    }
}
