package jniz.util;

public class HtmlUtils {
    // Wrap the String in html tags when it contains a <br> element
    public static String toHtml(String s)
    {
        // A null s throws NullPointerException; text without <br> is returned unchanged.
        if (!s.contains("<br>"))
            return s;
        
        return ("<html>" + s + "</html>");
    }

}
