/*
 * Carries the settings of one search as plain fields with getters and setters, with no checks.
 * Unset values keep Java's defaults: null for strings, lists and dates, 0 for ints and false for
 * flags. Setters store lists by reference, so changing a list after setting it changes this search
 * too. The ints cannot hold null, so 0 is the only "not given" value for year and page.
 */
package com.braveno.android.domain;

import java.util.Date;
import java.util.List;

/**
 * What a search asks for: the view models fill it, CaseSearcher reads it.
 */
public class SearchParam
{
	private String queryText;
	/**
	 * This holds whatever list the caller passes, for example BaseActivity's preferred courts.
	 */
	private List<String> courts;
	private String appellant;
	private String respondent;
	private String judge;
	private String advocate;
	private String subject;
	private String act;
	private String actClause;
	private String caseNumber;
	private String journal;
	/**
	 * 0 when never set; CitationSearch sends 0 for a blank year.
	 */
	private int year;
	private String volume;
	/**
	 * 0 when never set; CitationSearch sends 0 for a blank page.
	 */
	private int citationPage;
	/**
	 * The start and end dates stay null unless set; nothing here checks their order.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * false unless set, as are the other flags.
	 */
	private boolean phraseSearch;
	private boolean searchHeadnote;
	private boolean searchFulltext;
	private boolean partySearchInclusive;
	/**
	 * Fields.getJudgementFields and getCitationFields build new lists of index field names that
	 * suit this.
	 */
	private List<String> fieldsToFetch;
	/**
	 * The two paging ints are 0 unless set; nothing here checks their range.
	 */
	private int pageCount;
	private int pageNumber;

	public String getQueryText() {
		return queryText;
	}

	public void setQueryText(String queryText) {
		this.queryText = queryText;
	}

	public List<String> getCourts() {
		return courts;
	}

	public void setCourts(List<String> courts) {
		this.courts = courts;
	}

	public String getAppellant() {
		return appellant;
	}

	public void setAppellant(String appellant) {
		this.appellant = appellant;
	}

	public String getRespondent() {
		return respondent;
	}

	public void setRespondent(String respondent) {
		this.respondent = respondent;
	}

	public String getJudge() {
		return judge;
	}

	public void setJudge(String judge) {
		this.judge = judge;
	}

	public String getAdvocate() {
		return advocate;
	}

	public void setAdvocate(String advocate) {
		this.advocate = advocate;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public String getActClause() {
		return actClause;
	}

	public void setActClause(String actClause) {
		this.actClause = actClause;
	}

	public String getCaseNumber() {
		return caseNumber;
	}

	public void setCaseNumber(String caseNumber) {
		this.caseNumber = caseNumber;
	}

	public String getJournal() {
		return journal;
	}

	public void setJournal(String journal) {
		this.journal = journal;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public int getCitationPage() {
		return citationPage;
	}

	public void setCitationPage(int citationPage) {
		this.citationPage = citationPage;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public boolean isPhraseSearch() {
		return phraseSearch;
	}

	public void setPhraseSearch(boolean phraseSearch) {
		this.phraseSearch = phraseSearch;
	}

	public boolean isSearchHeadnote() {
		return searchHeadnote;
	}

	public void setSearchHeadnote(boolean searchHeadnote) {
		this.searchHeadnote = searchHeadnote;
	}

	public boolean isSearchFulltext() {
		return searchFulltext;
	}

	public void setSearchFulltext(boolean searchFulltext) {
		this.searchFulltext = searchFulltext;
	}

	public boolean isPartySearchInclusive() {
		return partySearchInclusive;
	}

	public void setPartySearchInclusive(boolean partySearchInclusive) {
		this.partySearchInclusive = partySearchInclusive;
	}

	public List<String> getFieldsToFetch() {
		return fieldsToFetch;
	}

	public void setFieldsToFetch(List<String> fieldsToFetch) {
		this.fieldsToFetch = fieldsToFetch;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
}
