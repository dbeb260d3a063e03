/*
 * Stand-in for the publisher's judgment index, which cannot be had here. It writes a small index
 * from a plain input file, through the app's own LuceneConfig, Fields and Util.encryptText, in the
 * layout that LoadIndexService and CaseSearcher read: <index root>/<chapter>/j.
 *
 * Input: records separated by blank lines, one "Name: value" line each, for example
 *   Keycode: 101
 *   Court: Delhi High Court
 *   Appellant: Ram Kumar
 *   Respondent: State of Delhi
 *   Judges: A. K. Sikri
 *   Advocates: R. Mehta
 *   CaseNumber: Criminal Appeal No. 12 of 2001
 *   CaseDate: 2001-03-05
 *   Headnote: ...
 *   FullText: ...
 *   Citation: AIR | 2001 | 5 | 120      (journal | year | volume | page; any number of them)
 */
package com.braveno.stubs;

import com.braveno.android.domain.Citation;
import com.braveno.android.domain.Fields;
import com.braveno.android.domain.Judgement;
import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.Util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.NumericField;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;

public class IndexBuilder {

	/** Usage: IndexBuilder <input file> <chapter folder>, e.g. input.txt /sdcard/external_sd/le/sc */
	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("usage: IndexBuilder <input file> <chapter folder>");
			System.exit(2);
		}
		int count = build(new File(args[0]), new File(args[1]));
		System.out.println("indexed " + count + " judgments into " + new File(args[1], "j"));
	}

	/** Writes the judgments of the input file and their citations to <chapter>/j. */
	public static int build(File input, File chapter) throws Exception {
		LuceneConfig config = LuceneConfig.INSTANCE();
		IndexWriterConfig writerConfig = new IndexWriterConfig(config.getVersion(), config.getAnalyzer());
		writerConfig.setOpenMode(IndexWriterConfig.OpenMode.CREATE);
		IndexWriter writer = new IndexWriter(config.getDirectory(new File(chapter, "j").getPath()), writerConfig);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		int count = 0;
		try {
			for (Map<String, List<String>> record : read(input)) {
				long keycode = Long.parseLong(first(record, "Keycode"));
				long caseDate = dateFormat.parse(first(record, "CaseDate")).getTime();
				Document judgement = common(Judgement.DocumentType, keycode, caseDate, record);
				judgement.add(text(Fields.Judges, first(record, "Judges"), Field.Index.NOT_ANALYZED));
				judgement.add(text(Fields.Advocates, first(record, "Advocates"), Field.Index.NOT_ANALYZED));
				judgement.add(text(Fields.CaseNumber, first(record, "CaseNumber"), Field.Index.ANALYZED));
				for (String name : new String[] { Fields.Headnote, Fields.FullText }) {
					String value = first(record, name);
					judgement.add(new Field(name, value, Field.Store.NO, Field.Index.ANALYZED));
					judgement.add(new Field("C" + name, Util.encryptText(value), Field.Store.YES, Field.Index.NO));
				}
				writer.addDocument(judgement);
				for (String line : record.getOrDefault("Citation", new ArrayList<String>())) {
					String[] parts = line.split("\\|", -1);
					Document citation = common(Citation.DocumentType, keycode, caseDate, record);
					String volume = parts[2].trim();
					citation.add(text(Fields.Journal, parts[0].trim(), Field.Index.ANALYZED));
					citation.add(text(Fields.Volume, volume.isEmpty() ? Citation.BlankVolumeReplacement : volume,
							Field.Index.ANALYZED));
					citation.add(number(Fields.Year, Long.parseLong(parts[1].trim())));
					citation.add(number(Fields.Page, Long.parseLong(parts[3].trim())));
					writer.addDocument(citation);
				}
				count++;
			}
		} finally {
			writer.close();
		}
		return count;
	}

	/** The fields that judgments and citations share: both are found by court and listed by party and date. */
	private static Document common(String type, long keycode, long caseDate, Map<String, List<String>> record) {
		Document doc = new Document();
		doc.add(new Field(Fields.DocumentType, type, Field.Store.YES, Field.Index.ANALYZED));
		doc.add(number(Fields.Keycode, keycode));
		doc.add(number(Fields.CaseDate, caseDate));
		doc.add(text(Fields.Court, first(record, "Court"), Field.Index.ANALYZED));
		// parties are whole terms, matched by CaseSearcher's regular expressions
		doc.add(text(Fields.Appellant, first(record, "Appellant"), Field.Index.NOT_ANALYZED));
		doc.add(text(Fields.Respondent, first(record, "Respondent"), Field.Index.NOT_ANALYZED));
		return doc;
	}

	private static Field text(String name, String value, Field.Index index) {
		return new Field(name, value, Field.Store.YES, index);
	}

	private static NumericField number(String name, long value) {
		return new NumericField(name, Field.Store.YES, true).setLongValue(value);
	}

	private static String first(Map<String, List<String>> record, String name) {
		List<String> values = record.get(name);
		if (values == null)
			throw new IllegalArgumentException("record without " + name + ": " + record);
		return values.get(0);
	}

	private static List<Map<String, List<String>>> read(File input) throws Exception {
		List<Map<String, List<String>>> records = new ArrayList<Map<String, List<String>>>();
		Map<String, List<String>> record = null;
		for (String line : Files.readAllLines(input.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty()) {
				record = null;
				continue;
			}
			int colon = line.indexOf(':');
			if (colon < 0)
				throw new IllegalArgumentException("not a 'Name: value' line: " + line);
			if (record == null) {
				record = new LinkedHashMap<String, List<String>>();
				records.add(record);
			}
			record.computeIfAbsent(line.substring(0, colon).trim(), k -> new ArrayList<String>())
					.add(line.substring(colon + 1).trim());
		}
		return records;
	}
}
