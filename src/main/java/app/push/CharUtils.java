/*
 * Sorts single characters into coarse types by Unicode code-point ranges: CJK ideographs, digits,
 * letters, delimiters and other. It also maps two-letter language tags to integer codes, with null
 * or unrecognized tags falling back to the LANG_SP value.
 */
package app.push;

public class CharUtils {

	public enum CharType {
		DELIMITER, NUM, LETTER, CHINESE, OTHER
	}
	
	public static boolean isChinese(char c) {
		if(c >= 0x4E00 && c <= 0x9FBB)
			return true;
		return false;
	}
	
	/**
	 * 返回字符类型
	 * 汉字，数字，单词，分隔符
	 **/
	public static CharType charType(char c){
		if(c >= 0x4E00 && c <= 0x9FBB)
			return CharType.CHINESE;

		// In the full-width forms block, full-width A–Z and a–z are letters, full-width 0–9 are
		// digits, and every other code point in the block is a delimiter.
		if(c >= 0xFF00 && c <= 0xFFEF){
			if((c >= 0xFF21 && c <= 0xFF3A) || (c >= 0xFF41 && c <= 0xFF5A))
				return CharType.LETTER;
			else if(c >= 0xFF10 && c <= 0xFF19)
				return CharType.NUM;
			else
				return CharType.DELIMITER;
		}

		if(c >= 0x21 && c <= 0x7E){
			if(c >= '0' && c <= '9')
				return CharType.NUM;
			else if((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))
				return CharType.LETTER;
			else
				return CharType.DELIMITER;
		}

		// In the Latin-1 supplement, 0xC0 and above are letters and 0xA1–0xBF are delimiters.
		// Control characters, space and 0xA0 fall through to OTHER.
		if(c >= 0xA1 && c <= 0xFF){
			if(c >= 0xC0)
				return CharType.LETTER;
			else return CharType.DELIMITER;
		}

		return CharType.OTHER;
	}	
	
	
    public static final int LANG_EN = 11;
    public static final int LANG_EN_ALT = 12;
    
    public static final int LANG_SP = 10;

    public static final int LANG_JP = 21;
    public static final int LANG_JP_ALT = 22;
    public static final int LANG_KR = 41;
    public static final int LANG_KR_ALT = 42;
    public static final int LANG_FR = 31;
    public static final int LANG_FR_ALT = 32;

    /**
     * The match ignores case, so "FR" gives 31. The _ALT constants are never returned here.
     */
    public static int languageCode(String ln) {
        if(ln == null) return LANG_SP;

        if(ln.equalsIgnoreCase("en"))
            return LANG_EN;
        else if(ln.equalsIgnoreCase("sp"))
            return LANG_SP;
        else if(ln.equalsIgnoreCase("jp"))
            return LANG_JP;
        else if(ln.equalsIgnoreCase("kr"))
            return LANG_KR;
        else if(ln.equalsIgnoreCase("fr"))
            return LANG_FR;
        else return LANG_SP;
    }
	
}
