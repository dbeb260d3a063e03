/*
 * Static helpers shared across the app: string tidying and escaping, text encryption keyed by the
 * password from the Lucene config singleton, and reading and writing user preferences in the
 * default SharedPreferences. Court preferences are stored as one comma-joined string by
 * setPreferredCourts and split again by getSelectedPreferedCourts, so the two methods must agree
 * on the separator. getCourtsModelList merges the full court list with the courts a user is
 * authenticated for and the ones selected, producing one ordered list for display.
 */
package com.braveno.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.braveno.android.domain.Fields;
import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.viewModels.CourtsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jasypt.util.text.BasicTextEncryptor;

/**
 * Various utilities
 */
public class Util {
    public static String StartChar = String.valueOf('\u0017');
    public static String EndChar = String.valueOf('\u0018');

    public static boolean isStringNullOrEmpty(String str) {
        // Whitespace-only strings count as empty because the check trims before testing, and the
        // other helpers here rely on this to treat blanks like null.
        return str == null || str.trim().isEmpty() ? true : false;
    }

    /**
     * Capitalize initail letter
     */
    public static String upperCaseFirstLetters(String line) {
        String s = "";
        // Splitting on single whitespace characters yields empty parts for runs of spaces, and
        // those parts add nothing, so "hello  WORLD" becomes "Hello World" with one space. A null
        // line throws here.
        String[] data = line.trim().toLowerCase().split("\\s");
        for (int i = 0; i < data.length; i++) {
            if (data[i].length() > 0)
                s = s
                        + data[i].substring(0, 1).toUpperCase()
                        + data[i].substring(1) + " ";
            else
                s = s + data[i].toUpperCase();
        }
        // Trimming drops the trailing space that each word adds.
        return s.trim();
    }

    /**
     * Encrypt string using password
     *
     * @param textToEncrypt String text to encrpt
     * @return String encrypted text
     */
    public static String encryptText(String textToEncrypt) {
        //noinspection UnnecessaryLocalVariable
        String myEncryptionKey = LuceneConfig.INSTANCE().getPassword();
        // A new encryptor is built on each call, so the current config password is read every
        // time; decryptText must see the same password to reverse the output.
        BasicTextEncryptor textEncryptor = new BasicTextEncryptor();

        // The password has to be set before the first encrypt call, because jasypt initializes the
        // encryptor on first use and rejects a change after that.
        textEncryptor.setPassword(myEncryptionKey);
        // BasicTextEncryptor salts each encryption randomly, so encrypting the same text twice
        // gives two different strings that both decrypt back to it.
        String myEncryptedText = textEncryptor.encrypt(textToEncrypt);
        return myEncryptedText;
    }

    /**
     * Decrypt string using password
     *
     * @param encryptedString String text to decrypt
     * @return String decrypted text
     */
    public static String decryptText(String encryptedString) {
        //noinspection UnnecessaryLocalVariable
        String myEncryptionKey = LuceneConfig.INSTANCE().getPassword();
        BasicTextEncryptor textEncryptor = new BasicTextEncryptor();

        textEncryptor.setPassword(myEncryptionKey);
        // jasypt throws an exception when the input was not produced with the same password.
        String myDecryptedText = textEncryptor.decrypt(encryptedString);
        return myDecryptedText;
    }

    /**
     * Wraps the text in double quotes.
     *
     * @param text String to wrap
     * @return the quoted text
     */
    public static String wrapQuotes(String text) {
        // Quotes already inside the text are left as they are, and a null text becomes the word
        // null inside quotes through Java string concatenation.
        return "\"" + text + "\"";
    }

    public static String truncateString(String input, int length) {
        String output = "";
        // Blank input returns an empty string, not the spaces it held.
        if (isStringNullOrEmpty(input)) {
            output = "";
        } else if (input.length() > length) {
            // The cut keeps length - 3 characters and adds three dots, so the result is exactly
            // length long: "Hello World" with length 8 gives "Hello...". When the input is longer
            // than length, length must be at least 3 or substring throws.
            output = input.substring(0, length - 3) + "...";
        } else {
            output = input;
        }
        return output;
    }

    public static boolean validateIndexPath(String path) {
        return true;
    }

    public static String replaceRegexSpecialCharacters(String input) {
        String output = "";
        if (isStringNullOrEmpty(input)) {
            output = "";
        } else {
            // Each listed character gets a backslash before it, so "a(b).c" becomes a\(b\)\.c.
            // Backslash itself is not in the list, so the backslashes added by earlier steps are
            // not doubled by later ones.
            output = input.replace("(", "\\(");
            output = output.replace(")", "\\)");
            output = output.replace(".", "\\.");
            output = output.replace("[", "\\[");
            output = output.replace("]", "\\]");
            output = output.replace("$", "\\$");
            output = output.replace("{", "\\{");
            output = output.replace("}", "\\}");
            output = output.replace("^", "\\^");
            output = output.replace("*", "\\*");
            output = output.replace("?", "\\?");
            output = output.replace(":", "\\:");
        }
        return output;
    }

    public static void setPreferredCourts(Context ctx,
                                          List<String> selectedCourts) {
        String strArr = "";
        for (int i = 0; i < selectedCourts.size(); i++) {
            // Courts are joined with commas, so a court name that contains a comma comes back as
            // several courts when getSelectedPreferedCourts splits it.
            strArr += selectedCourts.get(i) + ",";
        }

        // Drops the trailing comma: ["A", "B"] gives "A,B," and then "A,B". An empty list stores
        // an empty string.
        if (strArr.length() > 1) {
            strArr = strArr.substring(0, strArr.length() - 1);
        }
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        e.putString(Fields.SelectedPreferenceCourts, strArr);
        // commit writes synchronously, so a read right after this call sees the new value.
        e.commit();
    }

    public static void setPreferredJudgementCount(Context ctx, int count) {
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        // The count is stored as a string, which getPreferredJudgementCount parses back.
        e.putString(Fields.preferredJudgementCount, count + "");
        e.commit();
    }

    public static int getPreferredJudgementCount(Context ctx) {
        int judgementCount = Constants.Item_Count;
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        String count = prefs
                .getString(Fields.preferredJudgementCount, null);
        // A missing or blank value falls back to Constants.Item_Count; a stored value that is not
        // an integer makes parseInt throw NumberFormatException.
        if (isStringNullOrEmpty(count)) {
            judgementCount = Constants.Item_Count;
        } else {
            judgementCount = Integer.parseInt(count);
        }
        return judgementCount;
    }

    public static List<String> getSelectedPreferedCourts(Context ctx) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        String str = prefs.getString(Fields.SelectedPreferenceCourts, null);
        List<String> courtsList = new ArrayList<String>();
        // An unset or empty preference gives an empty, modifiable list rather than null.
        if (str != null && !str.isEmpty()) {
            // String.split drops trailing empty parts, so a stored "A,B," still yields two courts.
            String[] strArr = str.split(",");
            for (String string : strArr) {
                courtsList.add(string);
            }
        }
        return courtsList;
    }

    public static void setPreferredIndexPath(Context ctx, String indexPath) {
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        // Concatenating with an empty string turns a null path into the text "null", and
        // getPreferredIndexPath then returns "null" rather than null.
        e.putString(Fields.preferredIndexPath, indexPath + "");
        e.commit();
    }

    public static String getPreferredIndexPath(Context ctx) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        // Returns null only when no path has ever been stored.
        return prefs.getString(Fields.preferredIndexPath, null);
    }

    /**
     * Orders the result with the Supreme Court first, then the authenticated courts sorted, then
     * the remaining courts sorted. Each model gets the court name, whether it is in
     * selectedCourts, and whether it is authenticated; unauthenticated courts are always
     * unselected. For example, all courts [Z, Supreme, A], authenticated [Z, Supreme] and selected
     * [Supreme] give Supreme(true, true), Z(false, true), A(false, false).
     */
    public static ArrayList<CourtsModel> getCourtsModelList(List<String> authenticatedCourts, List<String> selectedCourts) {
        ArrayList<CourtsModel> courtsArrayList = new ArrayList<CourtsModel>();
        // create data source by retrieving from Courts list
        List<String> courtsList = new ArrayList<String>();
        courtsList.addAll(Courts.getAllCourtsList());

        // Courts the user is authenticated for
        List<String> subAuthCourt = new ArrayList<String>();

        // Authenticated courts are kept even if they are absent from the full court list.
        subAuthCourt.addAll(authenticatedCourts);
        // Remaining courts the user is not authenticated for
        List<String> subCourt = new ArrayList<String>();
        subCourt.addAll(courtsList);
        // removeAll drops every occurrence, which leaves only the courts the user is not
        // authenticated for.
        subCourt.removeAll(subAuthCourt);
        Collections.sort(subCourt);
        Collections.sort(subAuthCourt);

        // Supreme court always comes first
        if (subAuthCourt.contains(Courts.STR_SUPREME_COURT_OF_INDIA)) {
            // Removed here so the loop below does not add the Supreme Court a second time; remove
            // takes out only one occurrence.
            subAuthCourt.remove(Courts.STR_SUPREME_COURT_OF_INDIA);
            if (selectedCourts.contains(Courts.STR_SUPREME_COURT_OF_INDIA)) {
                CourtsModel courtsModel = new CourtsModel(
                        Courts.STR_SUPREME_COURT_OF_INDIA, true, true);
                courtsArrayList.add(courtsModel);
            } else {
                CourtsModel courtsModel = new CourtsModel(
                        Courts.STR_SUPREME_COURT_OF_INDIA, false, true);
                courtsArrayList.add(courtsModel);
            }
        } else {
            // Removed from the unauthenticated list for the same reason, because it is added here
            // in first place and unselected.
            subCourt.remove(Courts.STR_SUPREME_COURT_OF_INDIA);
            CourtsModel courtsModel = new CourtsModel(
                    Courts.STR_SUPREME_COURT_OF_INDIA, false, false);
            courtsArrayList.add(courtsModel);

        }

        // Create List data for authenticated courts
        for (String subAuth : subAuthCourt) {
            if (selectedCourts.contains(subAuth)) {
                CourtsModel courtsModel = new CourtsModel(subAuth, true, true);
                courtsArrayList.add(courtsModel);
            } else {
                CourtsModel courtsModel = new CourtsModel(subAuth, false,
                        true);
                courtsArrayList.add(courtsModel);
            }

        }

        // Create List data for unauthenticated courts
        for (String subListCourt : subCourt) {
            CourtsModel courtsModel = new CourtsModel(subListCourt, false,
                    false);
            courtsArrayList.add(courtsModel);
        }

        return courtsArrayList;
    }
}
