/*
 * Builds Lucene queries for judgements and citations from search parameters, runs them through the
 * configured searcher sorted by case date, and maps the stored documents into Judgement and
 * Citation objects. searchJudgements and searchCitations build a query, hand it to doSearch for
 * one page of hits, and attach the parameters to the result. searchJudgements also keeps a second
 * query holding only the free-text and act parts, so getJudgment can later pass it to
 * highlightJudgement to wrap matched words in HTML spans. Every search and query build goes
 * through the shared LuceneConfig for its version, analyzer and searcher. Both query builders
 * require at least one court; with none, the search returns a result with no hits read.
 */
package com.braveno.android.search;

import com.braveno.android.domain.Citation;
import com.braveno.android.domain.Fields;
import com.braveno.android.domain.Judgement;
import com.braveno.android.domain.SearchParam;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TopFieldDocs;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.SimpleFragmenter;
import org.apache.lucene.search.highlight.SimpleHTMLFormatter;
import org.apache.lucene.search.regex.JavaUtilRegexCapabilities;
import org.apache.lucene.search.regex.RegexQuery;

/**
 * Searches and returns all the cases.
 *
 */
public class CaseSearcher {

	/**
	 * Supplies the Lucene version, the analyzer used by every parser and highlighter here, and the
	 * IndexSearcher that doSearch runs against.
	 */
	private LuceneConfig config;

	public CaseSearcher(LuceneConfig config)
	{
		this.config = config;
	}

	/**
	 * Adds a double quote at each end that lacks one, so the parser treats the text as a phrase:
	 * abc becomes "abc", and "abc stays "abc" with only the closing quote added. When
	 * Util.isStringNullOrEmpty accepts the input, the result is null.
	 */
	public static String WrapQuotes(String query) {
		String quotedString = query;
		if (Util.isStringNullOrEmpty(query)) {
			quotedString = null;
		} else {
			if (query.charAt(0) != '\"') {
				quotedString = "\"" + quotedString;
			}
			if (query.charAt(query.length() - 1) != '\"') {
				quotedString = quotedString + "\"";
			}
		}
		return quotedString;
	}

	/**
	 * Two lookups by exact keycode: one for the judgement document, and one for up to 100 citation
	 * documents with the same keycode, read from page 1. Citations are attached only when a
	 * judgement was found. Any exception, including one thrown while highlighting, makes the
	 * method return null.
	 */
	public Judgement getJudgment(long keycode, Query highlightQuery) {

		Judgement judgment = null;
		try {
			BooleanQuery judgmentQuery = new BooleanQuery();
			// A long range with equal inclusive bounds matches only this keycode. The second
			// argument is the precision step of the numeric query.
			judgmentQuery
			.add(NumericRangeQuery.newLongRange(Fields.Keycode, 1,
					keycode, keycode, true, true), Occur.MUST);
			judgmentQuery.add(
					getTermQuery(Fields.DocumentType, Judgement.DocumentType),
					Occur.MUST);

			SearchResult results = doSearch(judgmentQuery,
					Fields.getJudgementFields(), 1, 1, Judgement.DocumentType);

			BooleanQuery citationQuery = new BooleanQuery();
			citationQuery.add(
					NumericRangeQuery.newLongRange(Fields.Keycode, 1, keycode,
							keycode, true, true), Occur.MUST);
			citationQuery.add(
					getTermQuery(Fields.DocumentType, Citation.DocumentType),
					Occur.MUST);
			SearchResult citationResults = doSearch(citationQuery,
					Fields.getCitationFields(), 100, 1, Citation.DocumentType);

			if (results.Results.size() > 0) {
				judgment = results.Results.get(0);
				if (citationResults.ResultCitations.size() > 0) {
					judgment.Citations = citationResults.ResultCitations;
				}
			}

			// A non-null highlightQuery replaces the matched text with marked-up text before the
			// judgement is returned.
			if (highlightQuery != null) {
				judgment = highlightJudgement(judgment, highlightQuery);
			}
		} catch (Exception ex) {
			judgment = null;
		}

		return judgment;
	}

	/**
	 * makeAdvanceQuery returns either null or a two-element list: the filtering query at index 0
	 * and the highlight query at index 1. The highlight query is stored on the result so a caller
	 * can later pass it to getJudgment.
	 */
	public SearchResult searchJudgements(SearchParam param)
			throws IOException {
		List<Query> queries = makeAdvanceQuery(param.getQueryText(), param.getCourts(),
				param.getAppellant(), param.getRespondent(), param.getJudge(),
				param.getAdvocate(), param.getSubject(), param.getAct(),
				param.getActClause(), param.getCaseNumber(), param.getJournal(),
				param.getYear(), param.getVolume(), param.getCitationPage(),
				param.getStartDate(), param.getEndDate(),
				param.isPhraseSearch(), param.isSearchHeadnote(),
				param.isSearchFulltext(), param.isPartySearchInclusive());

		// With no court there are no queries, and doSearch gives an empty result.
		Query parentQuery = queries == null ? null : queries.get(0);
		Query highlightQuery = queries == null ? null : queries.get(1);

		SearchResult searchResult = doSearch(parentQuery,
				param.getFieldsToFetch(), param.getPageCount(),
				param.getPageNumber(), Judgement.DocumentType);

		searchResult.HighlightQuery = highlightQuery;
		searchResult.SearchParam = param;

		return searchResult;
	}

	/**
	 * The hits go through doSearch with Judgement.DocumentType as the category, so they are mapped
	 * by mapToJudgement into Results and not into ResultCitations.
	 */
	public SearchResult searchCitations(SearchParam param)
			throws IOException {
		Query citationQuery = makeCitationQuery(param.getJournal(),
				param.getYear(), param.getVolume(), param.getCitationPage(),
				param.getCourts());
		SearchResult searchResult = doSearch(citationQuery,
				param.getFieldsToFetch(), param.getPageCount(),
				param.getPageNumber(), Judgement.DocumentType);
		searchResult.SearchParam = param;

		return searchResult;
	}

	/**
	 * Returns null when no court is given. Otherwise every filter is a MUST clause. The courts are
	 * grouped as SHOULD clauses inside one MUST clause, so a document has to match at least one of
	 * the listed courts. A page or year of zero or below adds no filter.
	 */
	private Query makeCitationQuery(String journal, int year, String volume,
			int page, List<String> courtList) {

		BooleanQuery parentQuery = null;

		if (courtList == null || courtList.size() == 0) {
			return null;
		} else {
			parentQuery = new BooleanQuery();
			parentQuery
			.add(getTermQuery(Fields.DocumentType, Citation.DocumentType),
					Occur.MUST);

			if (courtList.size() > 0) {
				BooleanQuery courtQuery = new BooleanQuery();
				for (String str : courtList) {
					courtQuery.add(getTermQuery(Fields.Court, WrapQuotes(str)),
							Occur.SHOULD);
				}

				parentQuery.add(courtQuery, Occur.MUST);
			}

			if (!Util.isStringNullOrEmpty(journal)) {
				parentQuery.add(
						getTermQuery(Fields.Journal, WrapQuotes(journal)),
						Occur.MUST);
			}

			if (!Util.isStringNullOrEmpty(volume)) {
				String form_value;
				// A volume of "." is searched as Citation.BlankVolumeReplacement instead of as a
				// literal dot.
				if (volume.equals(".")) {
					form_value = Citation.BlankVolumeReplacement;
				} else {
					form_value = volume;
				}
				parentQuery.add(getTermQuery(Fields.Volume, WrapQuotes(form_value)),
						Occur.MUST);
			}
			if (page > 0) {
				parentQuery.add(NumericRangeQuery.newLongRange(Fields.Page, (long) page,
						(long) page, true, true), Occur.MUST);
			}
			if (year > 0) {
				parentQuery.add(
						NumericRangeQuery.newLongRange(Fields.Year, (long) year,
								(long) year, true, true), Occur.MUST);
			}
		}

		return parentQuery;
	}

	/**
	 * Every supplied criterion becomes a MUST clause on the document-type query. Only the
	 * free-text and act queries also go into highlightQuery, so highlighting marks words from
	 * those two parts alone. Party, judge and advocate values become case-insensitive regex
	 * queries of the form .*value.*, after passing through Util.replaceRegexSpecialCharacters, so
	 * they match anywhere in the stored field.
	 */
	private List<Query> makeAdvanceQuery(
			String queryText, List<String> courtList, String appellant,
			String respondent, String judge, String advocate, String subject,
			String act, String actClause, String caseNumber, String journal,
			int year, String volume, int citationPage, Date startDate,
			Date endDate, boolean isPhraseSearch, boolean isSearchHeadnote,
			boolean isSearchFulltext, boolean isPartySearchInclusive) {

		BooleanQuery finalBooleanQuery = null;
		BooleanQuery highlightQuery = null;
		List<Query> returnQueries = null;

		if (courtList == null || courtList.size() == 0) {
			finalBooleanQuery = null;
			returnQueries = null;
		} else {

			finalBooleanQuery = new BooleanQuery();
			highlightQuery = new BooleanQuery();
			finalBooleanQuery
			.add(getTermQuery(Fields.DocumentType, Judgement.DocumentType),
					Occur.MUST);

			if (courtList.size() > 0) {
				BooleanQuery courtQuery = new BooleanQuery();
				for (String str : courtList) {
					courtQuery.add(getTermQuery(Fields.Court, WrapQuotes(str)),
							Occur.SHOULD);
				}

				finalBooleanQuery.add(courtQuery, Occur.MUST);
			}

			// With both parties given, the inclusive flag decides the rule. When it is set, both
			// must match. When it is not, the two regexes are SHOULD clauses in a group that holds
			// nothing else, so at least one of them has to match.
			if (!Util.isStringNullOrEmpty(appellant)
					&& !Util.isStringNullOrEmpty(respondent)) {

				BooleanQuery party = new BooleanQuery();
				RegexQuery partyAppellant = new RegexQuery(new Term(
						Fields.Appellant, ".*"
								+ Util.replaceRegexSpecialCharacters(appellant)
								+ ".*"));
				partyAppellant
				.setRegexImplementation(new JavaUtilRegexCapabilities(
						Pattern.CASE_INSENSITIVE));

				RegexQuery partyRespondent = new RegexQuery(new Term(
						Fields.Respondent, ".*"
								+ Util.replaceRegexSpecialCharacters(respondent)
								+ ".*"));
				partyRespondent
				.setRegexImplementation(new JavaUtilRegexCapabilities(
						Pattern.CASE_INSENSITIVE));

				party.add(partyAppellant,
						isPartySearchInclusive ? Occur.MUST : Occur.SHOULD);
				party.add(partyRespondent,
						isPartySearchInclusive ? Occur.MUST : Occur.SHOULD);
				finalBooleanQuery.add(party, Occur.MUST);

			} else if (!Util.isStringNullOrEmpty(appellant)) {
				RegexQuery partyAppellant = new RegexQuery(new Term(
						Fields.Appellant, ".*"
								+ Util.replaceRegexSpecialCharacters(appellant)
								+ ".*"));
				partyAppellant
				.setRegexImplementation(new JavaUtilRegexCapabilities(
						Pattern.CASE_INSENSITIVE));
				finalBooleanQuery.add(partyAppellant, Occur.MUST);
			} else if (!Util.isStringNullOrEmpty(respondent)) {
				RegexQuery partyRespondent = new RegexQuery(
						new Term(
								Fields.Respondent,
								".*"
										+ Util.replaceRegexSpecialCharacters(respondent)
										+ ".*"));
				partyRespondent
				.setRegexImplementation(new JavaUtilRegexCapabilities(
						Pattern.CASE_INSENSITIVE));
				finalBooleanQuery.add(partyRespondent, Occur.MUST);
			}

			if (!Util.isStringNullOrEmpty(judge)) {
				RegexQuery judgeQuery = new RegexQuery(new Term(
						Fields.Judges, ".*"
								+ Util.replaceRegexSpecialCharacters(judge) + ".*"));
				judgeQuery
				.setRegexImplementation(new JavaUtilRegexCapabilities(
						Pattern.CASE_INSENSITIVE));
				finalBooleanQuery.add(judgeQuery, Occur.MUST);
			}

			if (!Util.isStringNullOrEmpty(advocate)) {

				RegexQuery advocateQuery = new RegexQuery(new Term(
						Fields.Advocates, ".*"
								+ Util.replaceRegexSpecialCharacters(advocate)
								+ ".*"));
				advocateQuery
				.setRegexImplementation(new JavaUtilRegexCapabilities(
						Pattern.CASE_INSENSITIVE));
				finalBooleanQuery.add(advocateQuery, Occur.MUST);
			}

			// The case number is quoted and parsed as a phrase. The subject below is parsed as
			// given, so parser syntax in it takes effect.
			if (!Util.isStringNullOrEmpty(caseNumber)) {
				finalBooleanQuery.add(
						getTermQuery(Fields.CaseNumber, WrapQuotes(caseNumber)),
						Occur.MUST);
			}

			if (!Util.isStringNullOrEmpty(subject)) {
				finalBooleanQuery.add(getTermQuery(Fields.Subject, subject),
						Occur.MUST);
			}

			// Both dates give an inclusive range on the stored milliseconds. A start date alone
			// runs up to the time of the call.
			if (startDate != null && endDate != null) {
				finalBooleanQuery.add(NumericRangeQuery
						.newLongRange(Fields.CaseDate, startDate.getTime(),
								endDate.getTime(), true, true), Occur.MUST);
			} else if (startDate != null) {
				finalBooleanQuery.add(NumericRangeQuery.newLongRange(
						Fields.CaseDate, startDate.getTime(),
						new Date().getTime(), true, true), Occur.MUST);
			} else if (endDate != null) {
				// With only an end date, the lower bound is excluded. Date.UTC counts years from 1900.
				finalBooleanQuery.add(
						NumericRangeQuery.newLongRange(Fields.CaseDate,
								Date.UTC(1800 - 1900, 1, 1, 0, 0, 0), endDate.getTime(),
								false, true), Occur.MUST);
			}

			Query textQuery = null;
			if (!Util.isStringNullOrEmpty(queryText)) {
				try {

					// A phrase search quotes the whole text. Otherwise each comma and each plus
					// becomes " AND ", so "theft, bail" turns into theft AND  bail, which requires
					// both terms.
					String tempSerachQuery =
							isPhraseSearch ? WrapQuotes(queryText) : replaceAndModifiers(queryText);

							// The two flags choose the fields: headnote, full text, or either one.
							// With neither flag set, textQuery stays null and the text is ignored.
							if (isSearchFulltext && isSearchHeadnote) {
								textQuery = MultiFieldQueryParser
										.parse(
												config.getVersion(),
												tempSerachQuery.trim(),
												new String[] { Fields.Headnote,
														Fields.FullText },
														new Occur[] { Occur.SHOULD, Occur.SHOULD },
														config.getAnalyzer());
							} else if (isSearchFulltext) {
								textQuery = MultiFieldQueryParser.parse(config
										.getVersion(), tempSerachQuery.trim(),
										new String[] { Fields.FullText },
										new Occur[] { Occur.SHOULD },
										config.getAnalyzer());
							} else if (isSearchHeadnote) {
								textQuery = MultiFieldQueryParser
										.parse(
												config.getVersion(),
												tempSerachQuery.trim(),
												new String[] { Fields.Headnote },
												new Occur[] { Occur.SHOULD },
												config.getAnalyzer());
							}
				} catch (ParseException e) {
					e.printStackTrace();
					// Text that does not parse still filters: an empty query matches nothing.
					textQuery = new BooleanQuery();
				}
			}

			// The same text query object goes into both the filter and the highlight query.
			if (textQuery != null) {
				finalBooleanQuery.add(textQuery, Occur.MUST);
				highlightQuery.add(textQuery, Occur.MUST);
			}

			Query actQuery = null;

			String actQueryString = null;

			// When both act and clause are given, they are joined into one expression followed by
			// ~5, the parser's proximity operator. On a parse failure the act filter is an empty
			// query, which matches nothing.
			if (!Util.isStringNullOrEmpty(act) || !Util.isStringNullOrEmpty(actClause)) {
				if (!Util.isStringNullOrEmpty(act) && !Util.isStringNullOrEmpty(actClause)) {
					// For act Penal Code and clause 302, the string before Util.wrapQuotes is
					// (\"Penal Code\") (\"302\"), with backslash-escaped quotes around each part.
					actQueryString = "(\\\"" + act + "\\\")";
					actQueryString = actQueryString + " (\\\"" + actClause + "\\" + "\")";
					actQueryString = Util.wrapQuotes(actQueryString) + "~5";
				} else if (!Util.isStringNullOrEmpty(act)) {
					actQueryString = "\"" + act + "\"";
				} else if (!Util.isStringNullOrEmpty(actClause)) {
					actQueryString = "\"" + actClause + "\"";
				}
			}

			if (!Util.isStringNullOrEmpty(actQueryString)) {
				try {
					// The act text is searched in both the headnote and the full text, and either
					// field is enough to match.
					actQuery = MultiFieldQueryParser.parse(config.getVersion(),
							actQueryString.trim(), new String[] {
							Fields.Headnote, Fields.FullText }, new Occur[] {
							Occur.SHOULD, Occur.SHOULD },
							config.getAnalyzer());
				} catch (ParseException e) {
					actQuery = new BooleanQuery();
				}
			}

			if (actQuery != null) {
				finalBooleanQuery.add(new BooleanClause(actQuery,
						Occur.MUST));
				highlightQuery.add(new BooleanClause(actQuery,
						Occur.MUST));
			}

			returnQueries = new ArrayList<Query>();
			returnQueries.add(finalBooleanQuery);
			returnQueries.add(highlightQuery);
		}

		return returnQueries;
	}

	/**
	 * A plain String.replace, so every comma and plus is replaced, even inside quoted phrases.
	 */
	private String replaceAndModifiers(String searchString)
	{
		String newSearchString = searchString.replace(",", " AND ");
		newSearchString = newSearchString.replace("+", " AND ");

		return newSearchString;
	}

	/**
	 * Parses the text against a single default field with the shared analyzer. Quoted input
	 * therefore yields a phrase query, and unquoted input can yield several terms. On a
	 * ParseException the stack trace is printed and null is returned.
	 */
	private Query getTermQuery(String field, String searchQuery) {
		Query termQuery = null;
		try {
			termQuery = new QueryParser(config.getVersion(), field, config.getAnalyzer()).parse(searchQuery);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return termQuery;
	}

	/*
	 * pageCount is the no of results in one page
	 * pageNumber is the i-th page that will be fetched.
	 */
	private SearchResult doSearch(Query query, List<String> fieldsToFetch,
			int pageCount, int pageNumber, String documentCategory)
					throws IOException {

		// The paging values and the query are recorded even when the method returns early without
		// searching.
		SearchResult result = new SearchResult();
		result.PageCount = pageCount;
		result.PageNumber = pageNumber;
		result.SearchQuery = query;

		// This is the number of top hits fetched, covering every page up to the requested one.
		// startFrom skips the earlier pages. For example, pageCount 10 and pageNumber 3 fetch 30
		// hits and keep indexes 20 to 29. If fewer than 21 hits exist, the loop reads nothing.
		int hitsPerPage = pageCount * pageNumber;
		int startFrom = pageCount * (pageNumber - 1);

		if (query == null) {
			return result;
		} else if (hitsPerPage == 0) {
			return result;
		}

		IndexSearcher searcher = config.getSearcher();

		// Sorts on the CaseDate field read as long values, with reverse set to true, so the newest
		// cases come first and relevance score does not affect the order.
		Sort sort = new Sort(new SortField(Fields.CaseDate, SortField.LONG,
				true));
		TopFieldDocs collector = searcher
				.search(query, null, hitsPerPage, sort);

		ScoreDoc[] hits = collector.scoreDocs;

		List<Judgement> resultsJudgements = new ArrayList<Judgement>();
		List<Citation> resultCitations = new ArrayList<Citation>();

		// The loop ends at hits.length, never past the fetched array, so a last partial page
		// simply returns fewer items.
		for (int i = startFrom; i < hits.length; i++) {
			Document d = searcher.doc(hits[i].doc);

			// The category decides which mapper is used and which list is filled. Any other
			// category leaves both lists empty.
			if (documentCategory.equals(Judgement.DocumentType)) {
				resultsJudgements.add(mapToJudgement(d, fieldsToFetch));
			} else if (documentCategory.equals(Citation.DocumentType)) {
				resultCitations.add(mapToCitation(d, fieldsToFetch));
			}
		}

		// totalHits counts every match of the query, not only those on this page, which lets
		// callers work out how many pages exist.
		result.TotalResults = collector.totalHits;
		result.Results = resultsJudgements;
		result.ResultCitations = resultCitations;

		return result;
	}

	/**
	 * Reads only the fields named in the list. Each one that is listed is assumed to be stored on
	 * the document.
	 */
	private Judgement mapToJudgement(Document doc, List<String> fields) {
		Judgement judgement = new Judgement();
		if (fields.contains(Fields.Advocates))
			judgement.Advocates = doc.getFieldable(Fields.Advocates).stringValue();
		if (fields.contains(Fields.Appellant))
			judgement.Appellant = doc.getFieldable(Fields.Appellant).stringValue();
		// CaseDate is stored as a string of epoch milliseconds, the same value the date-range
		// queries compare against.
		if (fields.contains(Fields.CaseDate))
			judgement.CaseDate = new Date(Long.parseLong(doc.getFieldable(
					Fields.CaseDate).stringValue()));
		if (fields.contains(Fields.CaseNumber))
			judgement.CaseNumber = doc.getFieldable(Fields.CaseNumber).stringValue();
		if (fields.contains(Fields.Court))
			judgement.Court = doc.getFieldable(Fields.Court).stringValue();
		// Asking for either FullText or CFullText reads the stored CFullText field and passes it
		// through Util.decryptText. The headnote below follows the same pattern.
		if (fields.contains(Fields.FullText)
				|| fields.contains(Fields.CFullText)) {
			judgement.FullText = Util.decryptText(doc.getFieldable(
					Fields.CFullText).stringValue());
		}
		if (fields.contains(Fields.Headnote)
				|| fields.contains(Fields.CHeadnote)) {
			judgement.Headnote = Util.decryptText(doc.getFieldable(
					Fields.CHeadnote).stringValue());
		}
		if (fields.contains(Fields.Judges))
			judgement.Judges = doc.getFieldable(Fields.Judges).stringValue();
		// Keycode and Bench are stored as decimal strings and parsed here. A non-numeric value
		// throws NumberFormatException.
		if (fields.contains(Fields.Keycode))
			judgement.Keycode = Long.parseLong(doc.getFieldable(Fields.Keycode)
					.stringValue());
		if (fields.contains(Fields.Respondent))
			judgement.Respondant = doc.getFieldable(Fields.Respondent)
			.stringValue();
		if (fields.contains(Fields.Subject))
			judgement.Subject = doc.getFieldable(Fields.Subject).stringValue();
		if (fields.contains(Fields.Bench))
			judgement.Bench = Integer.parseInt(doc.getFieldable(Fields.Bench)
					.stringValue());
		return judgement;
	}

	/**
	 * Works like mapToJudgement but fills a Citation. Year and Page are parsed from their stored
	 * decimal strings.
	 */
	private Citation mapToCitation(Document doc, List<String> fields) {
		Citation citation = new Citation();
		if (fields.contains(Fields.Appellant))
			citation.Appellant = doc.getFieldable(Fields.Appellant)
			.stringValue();
		if (fields.contains(Fields.CaseDate))
			citation.CaseDate = new Date(Long.parseLong(doc.getFieldable(
					Fields.CaseDate).stringValue()));
		if (fields.contains(Fields.Court))
			citation.Court = doc.getFieldable(Fields.Court).stringValue();
		if (fields.contains(Fields.Keycode))
			citation.Keycode = Long.parseLong(doc.getFieldable(Fields.Keycode)
					.stringValue());
		if (fields.contains(Fields.Year))
			citation.Year = Integer.parseInt(doc.getFieldable(Fields.Year)
					.stringValue());
		if (fields.contains(Fields.Page))
			citation.Page = Integer.parseInt(doc.getFieldable(Fields.Page)
					.stringValue());
		if (fields.contains(Fields.Respondent))
			citation.Respondent = doc.getFieldable(Fields.Respondent)
			.stringValue();
		if (fields.contains(Fields.Volume))
			citation.Volume = doc.getFieldable(Fields.Volume).stringValue();
		if (fields.contains(Fields.Journal))
			citation.Journal = doc.getFieldable(Fields.Journal).stringValue();

		return citation;
	}

	/**
	 * Because the fragment size is Integer.MAX_VALUE, the best fragment is the whole text with
	 * matches marked. A null fragment means nothing matched, and the original text is kept. Any
	 * exception is swallowed, so a full text already replaced stays replaced even if the headnote
	 * step fails.
	 */
	public Judgement highlightJudgement(Judgement judgement, Query highlightQuery) {
		if (highlightQuery != null) {
			Highlighter highlighter = getHighlighter(highlightQuery,
					Integer.MAX_VALUE);
			Analyzer analyzer = config.getAnalyzer();
			try {
				String tempStr = highlighter.getBestFragment(analyzer,
						Fields.FullText, judgement.FullText);
				judgement.FullText = (tempStr != null ? tempStr
						: judgement.FullText);

				tempStr = highlighter.getBestFragment(analyzer,
						Fields.Headnote, judgement.Headnote);
				judgement.Headnote = (tempStr != null ? tempStr
						: judgement.Headnote);

			} catch (Exception ex) {
			}

		}
		return judgement;
	}

	/**
	 * QueryScorer picks out the query's terms in the text, the formatter wraps each match in the
	 * yellow span, and SimpleFragmenter cuts the text into pieces of fragLength characters.
	 */
	private Highlighter getHighlighter(Query q, int fragLength) {
		SimpleHTMLFormatter formatter = new SimpleHTMLFormatter(
				"<span class='special' id='1' style='background:yellow'>",
		"</span>");
		Highlighter h = new Highlighter(formatter, new QueryScorer(q));
		SimpleFragmenter sf = new SimpleFragmenter(fragLength);
		h.setTextFragmenter(sf);
		return h;
	}

}
