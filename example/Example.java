import com.cisco.locale.AppLocale;
import com.cisco.timezone.ClusterTimeZone;

/**
 * Prints the supported locales, the default locale and the primary time zone, read from the
 * files in conf/ and from the ivr.lang system property.
 */
public class Example {

    public static void main(String[] args) {
        AppLocale appLocale = new AppLocale();
        System.out.println("Supported locales (set):  " + appLocale.getSupportedLocales());
        System.out.println("Supported locales (list): " + appLocale.getSupportedLocalesInVector());
        System.out.println("Default locale:           " + appLocale.getApplicationDefaultLocale());
        // Needs a primary entry in timezone.properties: without the file or the entry
        // getPrimaryTimezone() gives null, and getID() then throws NullPointerException.
        System.out.println("Primary time zone:        " + new ClusterTimeZone().getPrimaryTimezone().getID());
    }
}
