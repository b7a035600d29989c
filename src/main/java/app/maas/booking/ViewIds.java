/*
 * Holds com.is.android view ids as static int fields. Each field is set from com.is.android.R.id
 * when the class is first used and is named exactly as its resource. Android keeps one R.id value
 * per name across a module's layouts. A field such as button or recyclerView therefore gives the
 * same int whichever layout declares that view.
 */
package app.maas.booking;

/**
 * View ids that the view bindings look up, each the id of the resource of the same name.
 */
public final class ViewIds {

    public static int button = com.is.android.R.id.button;
    /**
     * The numbered sets differ in size. firstCard to thirdCard are three ids, while the inputs,
     * input layouts, guideline texts and pair texts each run from first to fourth.
     */
    public static int firstCard = com.is.android.R.id.firstCard;
    public static int firstInput = com.is.android.R.id.firstInput;
    public static int firstInputLayout = com.is.android.R.id.firstInputLayout;
    public static int formFirstLabel = com.is.android.R.id.formFirstLabel;
    public static int formSecondLabel = com.is.android.R.id.formSecondLabel;
    public static int fourthInput = com.is.android.R.id.fourthInput;
    public static int fourthInputLayout = com.is.android.R.id.fourthInputLayout;
    /**
     * fragmentContainer, frameContainer and mapContainer are three distinct ids, so using one in
     * place of another looks up a different view.
     */
    public static int fragmentContainer = com.is.android.R.id.fragmentContainer;
    public static int frameContainer = com.is.android.R.id.frameContainer;
    public static int guideline = com.is.android.R.id.guideline;
    public static int guidelineFirstText = com.is.android.R.id.guidelineFirstText;
    public static int guidelineFourthText = com.is.android.R.id.guidelineFourthText;
    public static int guidelineSecondText = com.is.android.R.id.guidelineSecondText;
    public static int guidelineThirdText = com.is.android.R.id.guidelineThirdText;
    public static int loadingIndicator = com.is.android.R.id.loadingIndicator;
    public static int mapContainer = com.is.android.R.id.mapContainer;
    public static int pairFirstText = com.is.android.R.id.pairFirstText;
    public static int pairFourthText = com.is.android.R.id.pairFourthText;
    public static int pairSecondText = com.is.android.R.id.pairSecondText;
    public static int pairThirdText = com.is.android.R.id.pairThirdText;
    public static int progressBar = com.is.android.R.id.progressBar;
    /**
     * progressFirstLayout and progressSecondLayout are the only two progress layout ids here;
     * progressBar is a separate id.
     */
    public static int progressFirstLayout = com.is.android.R.id.progressFirstLayout;
    public static int progressSecondLayout = com.is.android.R.id.progressSecondLayout;
    public static int recyclerView = com.is.android.R.id.recyclerView;
    public static int scrollView = com.is.android.R.id.scrollView;
    public static int secondCard = com.is.android.R.id.secondCard;
    public static int secondInput = com.is.android.R.id.secondInput;
    public static int secondInputLayout = com.is.android.R.id.secondInputLayout;
    public static int thirdCard = com.is.android.R.id.thirdCard;
    public static int thirdInput = com.is.android.R.id.thirdInput;
    public static int thirdInputLayout = com.is.android.R.id.thirdInputLayout;
    public static int twoTextFirst = com.is.android.R.id.twoTextFirst;
    public static int twoTextSecond = com.is.android.R.id.twoTextSecond;
    public static int webView = com.is.android.R.id.webView;
}
