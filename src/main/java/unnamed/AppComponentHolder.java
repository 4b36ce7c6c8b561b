package unnamed;

/** Holds the one AppComponent that SplashScreen creates and then reuses. */
public class AppComponentHolder {

    public static AppComponent instance;
}
