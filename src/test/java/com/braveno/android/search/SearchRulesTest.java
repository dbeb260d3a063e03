/*
 * Checks the search rules against a small judgment index built once from the test resource
 * judgments.txt, whose records carry keycodes 101, 102 and 103. The view models and CaseSearcher
 * all read that index through the shared LuceneConfig singleton, so every test depends on the path
 * set in buildIndex. Results are compared as ordered keycode lists, which checks ranking as well
 * as membership.
 */
package com.braveno.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.braveno.android.domain.Fields;
import com.braveno.android.domain.Judgement;
import com.braveno.android.domain.SearchParam;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.Courts;
import com.braveno.android.viewModels.ActViewModel;
import com.braveno.android.viewModels.AdvanceSearchModel;
import com.braveno.android.viewModels.CitationSearchViewModel;
import com.braveno.android.viewModels.FreeTextViewModel;
import com.braveno.android.viewModels.PartyViewModel;
import com.braveno.stubs.IndexBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that the searches rest on: CaseSearcher's branches, the free-text rewrite and paging. */
public class SearchRulesTest {

	private static final List<String> ALL = Arrays.asList(Courts.STR_DELHI_HIGH_COURT,
			Courts.STR_SUPREME_COURT_OF_INDIA, Courts.STR_BOMBAY_HIGH_COURT);

	@BeforeClass
	public static void buildIndex() throws Exception {
		// Runs once before every test. IndexBuilder writes the index into the chapter folder "sc"
		// under a fresh temporary root, in its j subfolder, and setIndexPath then points the
		// singleton at exactly that folder.
		File root = Files.createTempDirectory("le").toFile();
		IndexBuilder.build(new File(SearchRulesTest.class.getResource("/judgments.txt").toURI()), new File(root, "sc"));
		LuceneConfig.INSTANCE().setIndexPath(new String[] { root + "/sc/j" });
	}

	/**
	 * Keeps the order of result.Results, so each assertion also pins down the order in which hits
	 * come back.
	 */
	private static List<Long> keycodes(SearchResult result) {
		List<Long> keycodes = new ArrayList<Long>();
		for (Judgement judgement : result.Results)
			keycodes.add(judgement.Keycode);
		return keycodes;
	}

	private static List<Long> dated(Date from, Date to) {
		// Only the two dates vary, with empty text and every court in ALL, ten results per page; a
		// null date leaves that end of the range open.
		return keycodes(new AdvanceSearchModel().getResults("", true, true, true, "", true, true, "", "", "", "", "",
				from, to, ALL, 10));
	}

	private static Date date(int year, int month, int day) {
		// GregorianCalendar counts months from zero, so date(1990, 1, 1) becomes month 0, which is
		// January 1990, at midnight in the default time zone.
		return new GregorianCalendar(year, month - 1, day).getTime();
	}

	@Test
	public void courtsLimitTheSearchAndNoCourtMeansNoSearch() {
		PartyViewModel party = new PartyViewModel();
		assertEquals(Arrays.asList(101L, 103L), keycodes(party.getResults("ram", true, true, ALL, 1, 10)));
		assertEquals(Arrays.asList(103L),
				keycodes(party.getResults("ram", true, true, Arrays.asList(Courts.STR_BOMBAY_HIGH_COURT), 1, 10)));
		// An empty court list yields zero results rather than a search over every court.
		assertEquals(0, party.getResults("ram", true, true, Collections.<String>emptyList(), 1, 10).TotalResults);
	}

	@Test
	public void partySearchIsInclusiveOrExclusive() throws Exception {
		SearchParam param = new SearchParam();
		param.setCourts(ALL);
		param.setAppellant("ram");
		param.setRespondent("union");
		param.setFieldsToFetch(Fields.getCustomFieldCollection(Fields.Keycode));
		param.setPageCount(10);
		param.setPageNumber(1);
		// By default either party may match: 101 and 103 match the appellant "ram" and 102 matches
		// the respondent "union". Switching to inclusive requires both parties to match on one
		// record, and no record does.
		CaseSearcher searcher = new CaseSearcher(LuceneConfig.INSTANCE());
		// either party: Ram Kumar, Ram Lal and the Union of India
		assertEquals(Arrays.asList(101L, 103L, 102L), keycodes(searcher.searchJudgements(param)));
		param.setPartySearchInclusive(true);
		assertEquals(0, searcher.searchJudgements(param).TotalResults);
		// the appellant alone
		assertEquals(Arrays.asList(103L), keycodes(new PartyViewModel().getResults("LAL", true, false, ALL, 1, 10)));
	}

	@Test
	public void dateRangeWithBothEndsOrOnlyOne() {
		assertEquals(Arrays.asList(103L), dated(date(1990, 1, 1), date(1999, 12, 31)));
		// from a date up to now
		assertEquals(Arrays.asList(101L, 103L), dated(date(1990, 1, 1), null));
		// up to a date
		assertEquals(Arrays.asList(102L), dated(null, date(1990, 1, 1)));
	}

	@Test
	public void citationVolumeDotFindsCitationsWithoutVolume() {
		CitationSearchViewModel model = new CitationSearchViewModel(LuceneConfig.INSTANCE());
		// Year and page 0 do not narrow the search. The volume "." finds citations stored without
		// a volume, which IndexBuilder writes as Citation.BlankVolumeReplacement.
		assertEquals(Arrays.asList(101L), keycodes(model.getResults("DLT", 0, ".", 0, ALL, 1, 10)));
		assertEquals(Arrays.asList(101L, 103L), keycodes(model.getResults("AIR", 0, "5", 0, ALL, 1, 10)));
		// Page 300 narrows the two AIR hits with volume 5 down to 103.
		assertEquals(Arrays.asList(103L), keycodes(model.getResults("AIR", 0, "5", 300, ALL, 1, 10)));
	}

	@Test
	public void actWithOrWithoutClause() {
		ActViewModel model = new ActViewModel();
		assertEquals(Arrays.asList(101L, 103L), keycodes(model.getResults("Indian Penal Code", "302", ALL, 1, 10)));
		// Clause "21" finds nothing, although 302 is a clause in 101 and 103, so the test expects
		// a clause to match whole rather than as part of a number.
		assertEquals(0, model.getResults("Indian Penal Code", "21", ALL, 1, 10).TotalResults);
		// An empty clause searches by the act name alone.
		assertEquals(Arrays.asList(102L), keycodes(model.getResults("Constitution", "", ALL, 1, 10)));
	}

	@Test
	public void exactPhraseOrCommaSeparatedWords() {
		FreeTextViewModel model = new FreeTextViewModel();
		assertEquals(Arrays.asList(101L), keycodes(model.getResults("bail granted", true, true, true, true, false, ALL, 10)));
		// free words: all of them, anywhere
		assertEquals(Arrays.asList(103L), keycodes(model.getResults("bail,upheld", true, true, true, false, true, ALL, 10)));
		// exact phrases separated by commas become quoted free words
		SearchResult result = model.getResults("conviction upheld, bail refused", true, true, true, true, false, ALL, 10);
		// getResults rewrites the fields of the model itself. Each comma-separated piece is quoted
		// as it stands, untrimmed, so the second phrase keeps its leading space.
		assertEquals("\"conviction upheld\",\" bail refused\"", model.Query);
		assertFalse(model.UseExactPhrase);
		assertTrue(model.UseFreeWord);
		assertEquals(Arrays.asList(103L), keycodes(result));
		// headnote only
		assertEquals(0, model.getResults("pavement", true, false, true, true, false, ALL, 10).TotalResults);
		// commas alone, and text that does not parse, find nothing
		assertEquals(0, model.getResults(",", true, true, true, true, false, ALL, 10).TotalResults);
		// The unbalanced parenthesis cannot be parsed. The test expects zero results, not an
		// exception.
		assertEquals(0, model.getResults("bail (granted", true, true, true, false, true, ALL, 10).TotalResults);
	}

	@Test
	public void anIndexFolderThatCannotBeOpenedIsReported() throws Exception {
		LuceneConfig config = LuceneConfig.INSTANCE();
		String opened = config.getIndexPath();
		// Adding a folder that does not exist makes getSearcher throw IOException. The finally
		// block puts the single path back so that later tests, which share the singleton, still
		// open the index.
		config.setIndexPath(new String[] { opened, opened + "-missing" });
		try {
			config.getSearcher();
			fail("opened a missing index folder");
		} catch (IOException expected) {
		} finally {
			config.setIndexPath(new String[] { opened });
		}
	}

	@Test
	public void pagingOfSearchResults() {
		SearchResult result = new FreeTextViewModel().getResults("murder", true, true, true, true, false, ALL, 2);
		// Three hits at two per page give ceil(3 / 2) = 2 pages, and page 1 holds the first two.
		assertEquals(3, result.TotalResults);
		assertEquals(2, result.getTotalPages());
		assertEquals(Arrays.asList(101L, 103L), keycodes(result));
		assertTrue(result.hasNextPage());
		assertFalse(result.hasPrevPage());
		SearchParam next = result.getNextPageParam();
		// getNextPageParam hands back the result's own SearchParam, advanced to page 2, not a
		// copy.
		assertSame(result.SearchParam, next);
		assertEquals(2, next.getPageNumber());

		// Page 2 of 2 is the last page, so only a previous page remains.
		result.PageNumber = 2;
		assertFalse(result.hasNextPage());
		assertTrue(result.hasPrevPage());
		// With a page size of 0, the test expects 0 pages and no next page, not a division error.
		result.PageCount = 0;
		assertEquals(0, result.getTotalPages());
		assertFalse(result.hasNextPage());
	}
}
