/*
 * Runs an act-and-section search over judgements for the chosen courts and page, and keeps the
 * last act and section in public fields. Act names for the picker come from the shared Cache. The
 * search goes through a CaseSearcher built from the LuceneConfig singleton when the model is
 * created.
 */
package com.braveno.android.viewModels;

import com.braveno.android.domain.Fields;
import com.braveno.android.domain.SearchParam;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.search.Cache;
import com.braveno.android.search.CaseSearcher;
import com.braveno.android.search.config.LuceneConfig;

import java.util.List;

public class ActViewModel {
    public String Act;
    public String Section;

    CaseSearcher searcher = new CaseSearcher(LuceneConfig.INSTANCE());

    public String[] getActs() {
        return Cache.getActs();
    }

    public SearchResult getResults(String act, String section, List<String> courtsList, int pageNumber, int pageCount) {
        Act = act;
        Section = section;

        SearchParam param = new SearchParam();
        param.setAct(Act);
        param.setActClause(Section);
        param.setPageNumber(pageNumber);
        param.setFieldsToFetch(Fields.getCustomFieldCollection(Fields.Keycode, Fields.Appellant, Fields.Respondent, Fields.CaseDate, Fields.Court));
        param.setPageCount(pageCount);
        param.setCourts(courtsList);

        SearchResult results = null;
        try {
            // Any exception from the search is swallowed, so a null return means the search failed
            // and callers must check for it.
            results = searcher.searchJudgements(param);
        } catch (Exception ex) {
        }
        return results;
    }


}
