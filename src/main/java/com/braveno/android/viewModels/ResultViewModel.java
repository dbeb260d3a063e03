/*
 * Loads one judgement by keycode and renders it either as separate text pieces or as a full HTML
 * page. retrieveJudgement must run first: before it, the getters read an empty Judgement, and
 * after a failed load the stored judgement is null, so the getters would throw. The highlight
 * query from the search result is passed along when the judgement is fetched.
 */
package com.braveno.android.viewModels;

import com.braveno.android.domain.Citation;
import com.braveno.android.domain.Judgement;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.search.CaseSearcher;
import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.Util;

import java.text.SimpleDateFormat;

public class ResultViewModel {
    private LuceneConfig _config;
    private CaseSearcher searcher;
    private SearchResult _results;
    /**
     * Starts as an empty Judgement, so calls made before the first load do not fail on a null
     * _judgement itself.
     */
    private Judgement _judgement = new Judgement();

    public ResultViewModel(LuceneConfig config, SearchResult results) {
        _config = config;
        searcher = new CaseSearcher(_config);
        _results = results;
    }

    public Boolean retrieveJudgement(long keycode) {
        // Replaces the stored judgement even when the lookup returns null.
        _judgement = searcher.getJudgment(keycode, _results.HighlightQuery);
        return _judgement != null ? true : false;
    }

    public String getAppellantText() {
        return _judgement.Appellant;
    }

    public String getRespondentText() {
        return _judgement.Respondant;
    }

    public String getCaseDateText() {
        String result = "";
        if (_judgement.CaseDate != null) {
            // Formats with the default locale, so 5 March 2001 shows as "05 Mar 2001" in English;
            // an unset date gives an empty string.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "dd MMM yyyy");
            result = dateFormat.format(_judgement.CaseDate);
        }
        return result;
    }

    public String getCourtText() {
        String result = "";
        if (!Util.isStringNullOrEmpty(_judgement.Court)) {
            result = "IN " + _judgement.Court.toUpperCase();
        }
        return result;
    }

    public String getHeadnoteText() {
        String result = "";
        // Carriage returns become HTML breaks. A "\r\n" pair turns into a break followed by a
        // newline, which HTML renders as a single break.
        if (!Util.isStringNullOrEmpty(_judgement.Headnote))
            result = _judgement.Headnote.replace("\r", "<br />");
        return result;
    }

    public String getJudgementText() {
        String result = "";
        if (!Util.isStringNullOrEmpty(_judgement.FullText))
            result = _judgement.FullText.replace("\r", "<br />");
        return result;
    }

    public String getHtmlView() {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><style type='text/css'>.title{text-align:center;font-weight:bold;} p{line-height:150%;} .main-title{font-size:150%;} </style><body style='background:none; padding:10px;'>");
        sb.append(String.format("<p style='text-align:center;' class='title'>IN %s</p>", _judgement.Court));

        String citations = "";
        for (Citation citation : _judgement.Citations) {
            // A volume equal to the blank marker or "." is left out: journal SCC, year 2001, page
            // 45 gives "SCC (2001) 45 : ", and with volume 3 it gives "SCC 2001 (3) 45 : ".
            if(citation.Volume.equals(Citation.BlankVolumeReplacement) || citation.Volume.equals("."))
                citations += String.format("%s (%s) %s : ", citation.Journal, citation.Year, citation.Page);
            else citations += String.format("%s %s (%s) %s : ", citation.Journal, citation.Year, citation.Volume, citation.Page);
        }

        // Trimming leaves the last separator's colon at the end, and the substring removes it, so
        // entries end up joined by " : ".
        citations = citations.trim();
        if (citations.length() > 0)
            citations = citations.substring(0, citations.length() - 1);

        if (!Util.isStringNullOrEmpty(citations))
            sb.append(String.format("<p style='text-align:center;' class=''>%s</p>", citations));

        sb.append(String.format("<p style='text-align:center;' class='title'>[%s]</p>", _judgement.Judges));
        sb.append(String.format("<p style='text-align:center;' class='title main-title'>%s</p>", _judgement.Appellant));
        sb.append("<p style='text-align:center; margin:0px;'  class='title'>vs</p>");
        sb.append(String.format("<p style='text-align:center;' class='title main-title'>%s</p>", _judgement.Respondant));
        sb.append(String.format("<p style='text-align:center;' class=''>%s</p>", _judgement.CaseNumber));
        // Reuses getCaseDateText, so a missing date prints "Dated, " with nothing after it.
        sb.append(String.format("<p style='text-align:center;' class='title'>Dated, %s</p>", getCaseDateText()));

        sb.append("<p><b>Advocates :-</b></p>");
        sb.append(String.format("<p>%s</p>", _judgement.Advocates));

        sb.append("<p><b>Headnote :-</b></p>");
        sb.append(String.format("<p style='text-align:justify;'><b>%s</b></p>", getHeadnoteText()));

        sb.append("<p><b>Judgement :-</b></p>");
        sb.append(String.format("<p style='text-align:justify;'>%s</p>", getJudgementText()));

        // The script only defines scrollToFirstResult and the page never calls it, so the hosting
        // view must call it. The function numbers every element of class special as myid_0, myid_1
        // and so on, then passes the trimmed text of the first one to
        // window.JSInterface.specialClick, which the hosting view must also expose. Elements of
        // class special can only come from the inserted headnote or judgement text.
        sb.append("<script> function scrollToFirstResult(){" +
                "var iterateUpto = document.getElementsByClassName(\"special\");" +
                "if(iterateUpto.length > 0) {" +
                "for (var i = 0; i < iterateUpto.length; i++) {" +
                "iterateUpto [i].id = \"myid_\" + i;" +
                "}" +
                "var searchedText = document.getElementById(\"myid_0\").innerHTML;" +
                " window.JSInterface.specialClick(searchedText.toString().trim());" +
                "}" +
                "" +
                "};" +
                "</script>");
        sb.append("</body></html>");

        return sb.toString();

    }
}
