package com.cisco.locale;

import com.cisco.config.Config;
import com.cisco.crs.cluster.config.ClusterSpecificConfig;
import com.cisco.text.LocaleFormat;
import com.cisco.util.ObservableProperties;
import com.cisco.util.Properties;
import com.cisco.util.PropertiesObserver;

import java.util.HashSet;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class AppLocale {

    public static final String DEFAULT_LOCALE = "default.locale";
    public static final String SUPPORTED_LOCALES = "languages.supported";
    public static final String CUSTOMIZED_LOCALES = "languages.customized";
    public static final String propertyFile = "locale.properties";

    public static Properties properties = null;

    /** Cached values, cleared when the properties file changes. */
    private static HashSet cachedLocales = null;
    private static Vector  cachedLocalesInVector = null;

    private static Locale  cachedDefaultLocale   = null;

    /** Lock object for thread safe jobs. */
    private static Object lock = new Object();

    private static ClusterSpecificConfig clusterSpecificConfig;
    private static String  ivrLang;

    /**
     * Built per instance from the cluster IVR languages and returned in place of the
     * languages.supported property.
     */
    private String supportedLocales = "";

    public AppLocale() {

	String token;
	String lang = "";

	try {
	    // Any failure while reading the cluster IVR languages leaves supportedLocales as whatever
	    // was built so far, possibly with its trailing comma, and loading of the properties still
	    // goes ahead.
	    try {
		clusterSpecificConfig = ClusterSpecificConfig.getClusterSpecificConfig();

		ivrLang = clusterSpecificConfig.getIVRLang();
		// The IVR language setting is a comma separated list of tokens, each with an underscore
		// before the language part.
		StringTokenizer parser = new StringTokenizer(ivrLang, ",");

		while ( parser.hasMoreTokens() ) {
		    token = parser.nextToken();

		    int indexOfLang = token.indexOf("_");

		    if (token.indexOf("GD") != -1) {
			// For a "GD" token the language lies between the first and last underscore, so a token
			// with a single underscore makes the substring start past its end and throws, which
			// abandons the whole list silently.
			lang = token.substring(indexOfLang+1, token.lastIndexOf("_"));
		    }
		    else if (token.indexOf("CS") != -1) {
			// For a "CS" token everything after the first underscore is the language.
			lang = token.substring(indexOfLang+1);
		    }

		    // A token containing neither "GD" nor "CS" appends the previous token's language
		    // again, or an empty entry if it is the first token.
		    supportedLocales = supportedLocales.concat(lang + ",");
		}

		//remove last comma
		supportedLocales = supportedLocales.substring(0, supportedLocales.length() -1);
	    } catch (Exception e) { }

        // Load the shared properties once for all instances.
        if ( properties == null ) {
            properties = Config.getProperties(propertyFile);

            // Observe the properties file to update cached data if it changes.
            if ( properties instanceof ObservableProperties ) {
                ObservableProperties oProperties = (ObservableProperties)properties;
                // The observer only clears the caches; each getter rebuilds its value on the next
                // call.
                PropertiesObserver observer = new PropertiesObserver() {
                    public void update(ObservableProperties properties) {
                        cachedLocales = null;
                        cachedLocalesInVector = null;
                        cachedDefaultLocale = null;
                    }

                    public void failure(ObservableProperties properties) {
                        // do nothing
                    }
                };
                oProperties.addObserver(observer);
            }
        }
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }


    /**
     * Return the supported locales of this application.
     *
     * @return A HashSet contains java.util.Locale objects.
     */
    public HashSet getSupportedLocales() {
        // Reads the static field once so a concurrent clear by the observer cannot turn the
        // returned value into null.
        HashSet locales = cachedLocales;
        if ( locales == null ) {
            locales = cachedLocales = fetchSupportedLocales();
        }
        return locales;
    }


    /**
     * Gets the supported locales along with any custom locales from the
     * properties file. Both are added and returned in one set.
     *
     * @return HashSet
     */
    private HashSet fetchSupportedLocales() {
        String strSupportedLocales, strCustomizedLocales;
        synchronized ( lock ) {
            strSupportedLocales = this.getProperty(SUPPORTED_LOCALES);
            strCustomizedLocales = this.getProperty(CUSTOMIZED_LOCALES);
        }
        String strUnionLocales = null;

        // Customized locales are appended to the supported ones; a duplicate yields one Locale
        // since the result is a set.
        if ( strCustomizedLocales != null ) {
            // If the supported string is empty the union starts with a comma, which the tokenizer
            // skips.
            strUnionLocales = new StringBuffer(strSupportedLocales).append(",").append(strCustomizedLocales).toString();
        } else {
            strUnionLocales = strSupportedLocales;
        }

        return parseLocales(strUnionLocales);
    }


    /**
     * Parse the supported locales from the String.
     *
     * @param languages String
     * @return HashSet
     */
    private HashSet parseLocales(String languages) {
        HashSet locales = new HashSet();
        if ( languages != null ) {
            StringTokenizer parser = new StringTokenizer(languages, ",");
            while ( parser.hasMoreTokens() ) {
                locales.add(LocaleFormat.parseLocale(parser.nextToken()));
            }
        }
        return locales;
    }


    /**
     * Return a list of Application Locales in a Vector.
     *
     * @return A Vector of Application Locales
     */
    public Vector getSupportedLocalesInVector() {
        // Unlike the set, this list holds only supported locales, keeps their order and may repeat
        // entries.
        Vector locales = cachedLocalesInVector;
        if ( locales == null ) {
            locales = cachedLocalesInVector = fetchSupportedLocalesInVector();
        }
        return locales;
    }

    /**
     * Gets the supported locales, without the customized ones, as a Vector.
     *
     * @return Vector
     */
    private Vector fetchSupportedLocalesInVector() {
        String strLocale;
        synchronized ( lock ) {
            strLocale = this.getProperty(SUPPORTED_LOCALES);
        }
        return parseLocalesInVector(strLocale);
    }


    /**
     * Parse the comma separated locales from the String into a Vector.
     *
     * @param languages String
     * @return Vector
     */
    private Vector parseLocalesInVector(String languages) {
        Vector locales = new Vector();
        if ( languages != null ) {
            StringTokenizer parser = new StringTokenizer(languages, ",");
            while ( parser.hasMoreTokens() ) {
                locales.addElement(LocaleFormat.parseLocale(parser.nextToken()));
            }
        }
        return locales;
    }


    /**
     * Application default locale is the fallback locale for this web
     * application when users have not defined their preferred locale.
     * It is read from the default.locale property.
     *
     * @return A java.util.Locale object containing the application default locale.
     */
    public Locale getApplicationDefaultLocale() {
        Locale locale = cachedDefaultLocale;
        if ( locale == null ) {
            locale = cachedDefaultLocale = fetchApplicationDefaultLocale();
        }
        return locale;
    }


    /**
     * This method fetches the Application Default Locale from the
     * locale.properties file.
     *
     * @return Locale
     */
    private Locale fetchApplicationDefaultLocale() {
        String strLocale;
        synchronized ( lock ) {
            strLocale = this.getProperty(DEFAULT_LOCALE);
        }
        // A missing default.locale property is passed on as null to the parser.
        return LocaleFormat.parseLocale(strLocale);
    }


    /**
     * Return the value of a web application property.  The supported
     * locales are taken from the cluster IVR languages instead of the file.
     *
     * @param property  A string containing the property to retrieve data from.
     * @return          A string containing the value of the property to fetch.
     */
    public String getProperty(String property) {
		if (property != null && properties != null) {
			// The supported list never comes from the file, and a null properties object makes
			// even this key return null.
			if (property.equals(SUPPORTED_LOCALES) ) {
				return supportedLocales;
			} else {
				return properties.getProperty(property);
			}
		}

        return null;
    }


    /**
     * Sets the application Default locale for this web application.
     *
     * @param localeStr A string containing the new default locale.
     */
    public void setApplicationDefaultLocale(String localeStr) {
        // Null is stored as an empty string.
        if (localeStr == null) {
            localeStr = "";
        }
        this.setProperty(DEFAULT_LOCALE, localeStr);
    }


    /**
     * The setProperty method stores the value of a property in the
     * loaded properties.
     *
     * @param property A string containing the property to store the data under.
     * @param value    A string containing the value of the property to store.
     */
    public void setProperty(String property, String value) {

        if (properties != null) {
            // Locks on the properties object rather than on lock, so it does not exclude the reads
            // done in the fetch methods.
            synchronized (properties) {
                properties.put(property, value);
                if ( DEFAULT_LOCALE.equalsIgnoreCase(property)
                     || SUPPORTED_LOCALES.equalsIgnoreCase(property)
                     || CUSTOMIZED_LOCALES.equalsIgnoreCase(property) ) {
                     // Clear the cached locales so they are re-fetched from the
                     // properties. It will guarantee to get the latest change.
                     cachedLocales = null;
                     cachedLocalesInVector = null;
                     cachedDefaultLocale = null;
                }
            }
        }
    }


    /**
     * Get the name of the properties file used by this class.
     *
     */
    public String getPropertiesFile() {
        return propertyFile;
    }
}
