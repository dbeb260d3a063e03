/*
 * Searches judgements by citation (journal, year, volume and page) through
 * CaseSearcher.searchCitations, using the LuceneConfig given to the constructor. The journal, year
 * and volume lists for the pickers come from the shared Cache.
 */
package com.braveno.android.viewModels;

import com.braveno.android.domain.Fields;
import com.braveno.android.domain.SearchParam;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.search.Cache;
import com.braveno.android.search.CaseSearcher;
import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.Util;

import java.util.List;

/**
 * Citation search view model
 */
public class CitationSearchViewModel {
    private CaseSearcher searcher;
    private LuceneConfig _config;

    public CitationSearchViewModel(LuceneConfig config) {
        _config = config;
        searcher = new CaseSearcher(_config);
    }

    public String[] getJournals() {
        return Cache.getJournals();
    }

    public String[] getYears() {
        return Cache.getYears();

    }

    public String[] getVolumes() {
        return Cache.getVolumes();
    }

    public SearchResult getResults(String journal, int year, String volume, int page, List<String> courts,
                                   int pageNumber, int pageCount) {
        SearchParam param = new SearchParam();
        param.setCourts(courts);
        // Only meaningful filters are set. A blank journal or volume, or a page or year of zero or
        // less, leaves that filter unset, so 0 can be passed to mean any year or page.
        if (!Util.isStringNullOrEmpty(journal)) {
            param.setJournal(journal);
        }
        if (!Util.isStringNullOrEmpty(volume)) {
            param.setVolume(volume);
        }
        if (page > 0) {
            param.setCitationPage(page);
        }
        if (year > 0) {
            param.setYear(year);
        }
        param.setPageCount(pageCount);
        param.setPageNumber(pageNumber);
        param.setFieldsToFetch(Fields.getCustomFieldCollection(Fields.Appellant, Fields.Respondent,
                Fields.CaseDate, Fields.Court, Fields.Keycode));
        SearchResult results = null;
        try {
            // A failing search returns null instead of throwing.
            results = searcher.searchCitations(param);
        } catch (Exception ex) {
        }
        return results;
    }
}
