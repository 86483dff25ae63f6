/* The app's starter module (B4A's starter service): it keeps no process globals of its own. */
package zalrolin.document.office.reader.all.in.one;

public class starter {
    public static String _process_globals() throws Exception {
        return "";
    }
}
