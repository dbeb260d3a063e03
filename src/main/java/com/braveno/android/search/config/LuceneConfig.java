/*
 * Holds one shared set of Lucene objects for the search index. INSTANCE() hands out the single
 * object, and setIndexPath must be called before the reader, searcher or writer is requested. Each
 * of those is built on first request under the instance lock and then cached. The searcher wraps
 * the reader, which joins one sub-reader per configured path, while the writer uses only the first
 * path. The cache and search paths are plain strings made by joining the index path with fixed
 * relative names.
 */
package com.braveno.android.search.config;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.en.EnglishAnalyzer;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.MultiReader;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.LockObtainFailedException;
import org.apache.lucene.util.Version;

public class LuceneConfig implements Serializable {
	/**
	 * Fixed relative names that the path getters below append to the joined index path; nothing in
	 * this class changes them.
	 */
	private String _searchIndexPath = "j";
	private String _cacheIndexPath = "c";
	private String _appellantCacheFile = "a.js";
	private String _respondentCacheFile = "r.js";
	private String _courtCacheFile = "crt.js";
	private String _journalsCacheFile = "j.js";
	private String _judgesCacheFile = "jdg.js";
	private String _yearCacheFile = "yr.js";
	private String _volumeCacheFile = "vol.js";
	private String _actsCacheFile = "ac.js";
	private String[] indexPath;
	private IndexReader reader;
	private Analyzer analyzer;
	private Directory directory;
	private IndexWriter writer;
	private static LuceneConfig _instance;
	private IndexSearcher indexSearcher;
	public static boolean isServiceActionPerformed = false;

	/**
	 * Dropping the cached reader, analyzer and searcher makes the next getReader or getSearcher
	 * open the new paths. writer is not cleared, so a writer already built keeps the directory of
	 * the earlier first path.
	 */
	public void setIndexPath(String[] indexPath) {
		this.indexPath = indexPath;
		this.reader = null;
		this.analyzer = null;
		this.directory = null;
		this.indexSearcher = null;
	}

	/**
	 * Joins the elements with no separator, so {"/a", "b"} gives "/ab". A null array gives an
	 * empty string, which makes getCachePath return "/c".
	 */
	public String getIndexPath() {
		String Path = "";
		if (this.indexPath != null) {
			for (String s : this.indexPath) {
				Path += s;
			}
			return Path;
		} else {
			return Path;
		}
	}

	private LuceneConfig() {

	}

	public static synchronized LuceneConfig INSTANCE() {
		if (_instance == null) {
			_instance = new LuceneConfig();
		}
		return _instance;
	}

	public synchronized Analyzer getAnalyzer() {
		if (analyzer == null) {
			analyzer = new EnglishAnalyzer(getVersion());
		}
		return analyzer;
	}
	
	public synchronized IndexReader getReader() throws IOException {
		// Needs setIndexPath first; with no paths set, indexPath.length throws
		// NullPointerException.
		if (reader == null) {
			IndexReader[] subReaders = new IndexReader[this.indexPath.length];
			for (int i = 0; i < this.indexPath.length; i++) {
				subReaders[i] = IndexReader.open(
						this.getDirectory(this.indexPath[i]),
						4);
			}
			// Passing false means closing this MultiReader leaves the sub-readers open.
			reader = new MultiReader(subReaders, false);
		}
		return reader;
	}

	public synchronized IndexWriter getWriter() throws CorruptIndexException,
			LockObtainFailedException, IOException {
		if (writer == null) {
			IndexWriterConfig config = new IndexWriterConfig(getVersion(),
					getAnalyzer());
			// Creates an index in the first path if none exists there, and otherwise appends to
			// it.
			config.setOpenMode(IndexWriterConfig.OpenMode.CREATE_OR_APPEND);

			writer = new IndexWriter(getDirectory(indexPath[0]), config);
		}
		return writer;
	}

	/**
	 * Opens a fresh FSDirectory on each call and does not store it in the directory field.
	 */
	public synchronized Directory getDirectory(String indexPath)
			throws IOException {
		return FSDirectory.open(new File(indexPath));
	}

	public synchronized IndexSearcher getSearcher() throws IOException {
		if (indexSearcher == null) {
			indexSearcher = new IndexSearcher(getReader());
		}
		return indexSearcher;
	}

	public Version getVersion() {
		// getAnalyzer and getWriter both read this, so the analyzer and the writer config use the
		// same Lucene version.
		return Version.LUCENE_36;
	}

	public String getPassword() {
		return "PASSWORD_PLACEHOLDER";
	}

	public String getCachePath() {
		return getIndexPath() + "/" + _cacheIndexPath;
	}

	public String getAppellantCachePath() {
		return getCachePath() + "/" + _appellantCacheFile;
	}

	public String getRespondentCachePath() {
		return getCachePath() + "/" + _respondentCacheFile;
	}

	public String getCourtCachePath() {
		return getCachePath() + "/" + _courtCacheFile;
	}

	public String getJournalsCachePath() {
		return getCachePath() + "/" + _journalsCacheFile;
	}

	public String getJudgesCachePath() {
		return getCachePath() + "/" + _judgesCacheFile;
	}

	public String getYearCachePath() {
		return getCachePath() + "/" + _yearCacheFile;
	}

	public String getVolumeCachePath() {
		return getCachePath() + "/" + _volumeCacheFile;
	}

	public String getActsCachePath() {
		return getCachePath() + "/" + _actsCacheFile;
	}

	public String getSearchIndexPath() {
		return getIndexPath() + "/" + _searchIndexPath;
	}

}
