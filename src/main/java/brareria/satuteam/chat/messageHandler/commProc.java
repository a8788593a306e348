/*
 * Adds and strips the field-count prefix of separator-joined command replies.
 */
package brareria.satuteam.chat.messageHandler;

public class commProc {
    public static String createHeader(String cSp, String cmd, String cLr, String qr){
        String out;

        if( qr != null ) {
            // The count is the separator occurrences plus one: " " and "a b c" give (5 - 3) / 1 +
            // 1 = 3.
            String LR = Integer.toString(1 + ((qr.length() - qr.replace(cSp, "").length()) / cSp.length()));
            out = LR+cmd+cLr+cSp+qr;
        } else {
            String LR = Integer.toString(1);
            out = LR+cSp;
        }
        return out;
    }


    public static String removeHeader(String cSp, String qr){
        String out = "";
        int i;

        if (qr != null) {
            // cSp is a regex here; the first field is dropped and the rest rejoined with a
            // trailing cSp.
            String[] ret = qr.split(cSp);
            for (i = 1; i < ret.length; i++) {
                out = out + ret[i] + cSp;
            }
        }

        return out;
    }
}
