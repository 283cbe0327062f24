/*
 * Registration constants: two endpoint URLs, one for a random image and one for the register
 * handler, plus three action-name strings.
 */
package app.push;

public class RegisterApi {
    public static final String RANDOM_IMAGE_URL = "http://api.example/app/api/mobile_Register_RandomImage.aspx";
    public static final String REGISTER_BY_EMAIL = "register_by_email";
    public static final String REGISTER_BY_MOBILE = "register_by_mobile";
    public static final String REGISTER_URL = "http://api.example/app/api/mobile_Register.ashx";
    public static final String REGISTER_VALID_MOBILE = "register_valid_mobile";
}
