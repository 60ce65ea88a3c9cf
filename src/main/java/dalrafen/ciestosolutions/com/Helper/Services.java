/*
 * Holds shared static strings for server requests: base addresses, the access key and user id, and
 * endpoint templates. Callers fill the templates' %s placeholders with String.format, in the order
 * they appear, and append the result to SERVER_URL.
 */
package dalrafen.ciestosolutions.com.Helper;

public class Services {


    public static String
            SERVER_URL = "https://shop.example/Business/API/",
            PRODUCT_IMAGE_URL = "https://shop.example/Business/User/Product_Image/",
            SLIDER_IMAGE_URL = "https://shop.example/Business/Portal/Slider/",
            AccessKey = "YOUR_ACCESS_KEY",
            User_Id = "38";



    /**
     * Each %s must be matched by one format argument. For example, PRODUCT_URL takes the key, the
     * sub-category id and the user id.
     */
    public static String
            SLIDER_URL = "Slider.php?accesskey=%s&User_Id=%s",
            ABOUT_US_URL = "About.php?accesskey=%s&User_Id=%s",
            ALL_SUB_CATEGORY_URL = "Sub_Category.php?accesskey=%s&&User_Id=%s",
            PRODUCT_URL = "Product.php?accesskey=%s&&Sub_Category_Id=%s&&User_Id=%s",
            PRODUCT_DETAIL = "Product.php?accesskey=%s&&Product_Id=%s&&User_Id=%s",
            CONTACT_US = "Contact_Us.php?accesskey=%s&User_Id=%s",
            INQUIRY_URL = "Inquery_Submit.php";
}
