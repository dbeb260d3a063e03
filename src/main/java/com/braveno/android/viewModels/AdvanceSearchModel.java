/*
 * Holds form state for the combined search screen and turns the many criteria passed to getResults
 * into one SearchParam for the judgement searcher. Picker values for acts, parties and judges come
 * from the shared Cache. getResults takes every criterion as an argument, so callers pass their
 * values in explicitly.
 */
package com.braveno.android.viewModels;

import com.braveno.android.domain.Fields;
import com.braveno.android.domain.SearchParam;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.search.Cache;
import com.braveno.android.search.CaseSearcher;
import com.braveno.android.search.config.LuceneConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdvanceSearchModel {
    public String FreeText;
    public Date ToDate;
    public Date FromDate;
    public String SectionName;
    public String ActName;
    public String CaseNumber;
    public String AdvocateName;
    public String JudgeName;
    public String PartyName;

    public boolean IsFreeTextSearch = true;
    public boolean IsHeadnoteSearch = true;
    public boolean IsRespondent = true;
    public boolean IsAppellant = true;

    public AdvanceSearchModel() {
        // The default range runs from 1950 up to now; Date counts years from 1900.
        ToDate = new Date();
        // The Date month argument is zero-based, so this gives 1 February 1950.
        FromDate = new Date(1950 - 1900, 1, 1);
    }

    /**
     * Field initializers run before the constructor body, so the searcher already exists when
     * construction finishes, wherever it sits in the class.
     */
    CaseSearcher searcher = new CaseSearcher(LuceneConfig.INSTANCE());

    public String[] getActs() {
        return Cache.getActs();
    }

    public String[] getParties() {
        return Cache.getParties();
    }

    public String[] getJudges() {
        return Cache.getJudges();
    }

    public SearchResult searchJudgements() {
        return null;
    }

    public boolean IsExactPhraseSearch;

    public SearchResult getResults(String text, boolean isHeadnoteSearch, boolean isFreeTextSearch, boolean isExactPhraseSearch,
                                   String party, boolean isAppellant, boolean isRespondent, String act, String section,
                                   String judge, String advocate, String caseNumber, Date fromDate, Date toDate,
                                   List<String> courtsList, int pageCount) {

        SearchParam param = new SearchParam();
        param.setQueryText(text);
        param.setSearchHeadnote(isHeadnoteSearch);
        param.setSearchFulltext(isFreeTextSearch);
        param.setPhraseSearch(isExactPhraseSearch);
        // The one party name fills the appellant filter, the respondent filter, or both; with both
        // flags false the party is ignored.
        if (isAppellant)
            param.setAppellant(party);
        if (isRespondent)
            param.setRespondent(party);
        param.setAct(act);
        param.setActClause(section);
        param.setJudge(judge);
        param.setAdvocate(advocate);
        param.setCaseNumber(caseNumber);
        param.setStartDate(fromDate);
        param.setEndDate(toDate);

        // Always requests page 1; only the page size comes from the caller.
        param.setPageNumber(1);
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
            // Exceptions are swallowed and null is returned, so callers must treat null as a
            // failed search.
            results = searcher.searchJudgements(param);
        } catch (Exception ex) {
        }
        return results;
    }
}
