package unnamed;

public class MimeUtils {

    /** The text after the file name's last dot, or "" when it has none. */
    public static String getExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
