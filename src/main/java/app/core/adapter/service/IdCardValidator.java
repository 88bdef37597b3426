/*
 * Validates an identity number string of 15 or 18 characters and returns a text result: a message
 * for the first check that fails, or a fixed success text. validateIdCardNumber turns the input
 * into a 17-character body, then checks it in order with isValidIdBody, isValidBirthDate, a date
 * range test, month and day bounds, and the getProvinceCodes table. It then derives a check
 * character with a weighted sum modulo 11. Every message, pattern, weight and table entry comes
 * from decode calls. No state is shared, and each call rebuilds its patterns and table.
 */
package app.core.adapter.service;

import app.DecoderHelper;
import app.DecoderHelper.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 身份证校验
 *
 */
public class IdCardValidator {
    /**
     * 功能：身份证的有效验证
     * @param idCard 身份证号码
     * @return 校验结果信息
     */
    public static String validateIdCardNumber(String idCard) {
        // Check characters indexed by the remainder of the weighted sum modulo 11, so this array
        // needs exactly 11 entries, one per remainder from 0 to 10.
        String[] ValCodeArr = {DecoderHelper.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 44), DecoderHelper.decode(new byte[]{}, 137), DecoderHelper.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 243), DecoderHelper.decode(new byte[]{}, 171), DecoderHelper.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 136), DecoderHelper.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 139), DecoderHelper.decode(new byte[]{}, 84)};
        // One weight per body position, 17 in all; each entry is parsed with Integer.parseInt in
        // the checksum loop, so each must decode to an integer.
        String[] Wi = {StringDecoder.decode(new byte[]{}, 91), DecoderHelper.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 139), DecoderHelper.decode(new byte[]{}, 160), DecoderHelper.decode(new byte[]{}, 81), DecoderHelper.decode(new byte[]{}, 55), DecoderHelper.decode(new byte[]{}, 43), DecoderHelper.decode(new byte[]{}, 249), DecoderHelper.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 46), DecoderHelper.decode(new byte[]{}, 181), DecoderHelper.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 100), DecoderHelper.decode(new byte[]{}, 42)};
        // Any exception inside this block ends validation, and its toString text is returned as
        // the result. A null idCard fails at the first length() call and returns the
        // NullPointerException text.
        try {
            if (idCard.length() != 15 && idCard.length() != 18) {
                // Only lengths 15 and 18 get past here, so the two branches below cover every
                // remaining case.
                return DecoderHelper.decode(new byte[]{}, 83);
            }
            // Ai is the 17-character body that every later check reads; the check character is
            // appended to it at the end.
            String Ai = "";
            if (idCard.length() == 18) {
                // For 18 characters, the last character is dropped here and recomputed later for
                // comparison.
                Ai = idCard.substring(0, 17);
            } else if (idCard.length() == 15) {
                // For 15 characters, a decoded piece is inserted after the first 6 characters,
                // ahead of the remaining 9, so the birth-date fields line up with the 18-character
                // layout.
                Ai = idCard.substring(0, 6) + DecoderHelper.decode(new byte[]{}, 26) + idCard.substring(6, 15);
            }
            if (!isValidIdBody(Ai)) {
                return DecoderHelper.decode(new byte[]{}, 107);
            }
            // ================ 验证出生日期 ================
            String strYear = Ai.substring(6, 10);// 年份
            String strMonth = Ai.substring(10, 12);// 月份
            String strDay = Ai.substring(12, 14);// 日期
            // The year, month and day are joined with decoded separators and matched against the
            // birth-date pattern.
            if (!isValidBirthDate(strYear + DecoderHelper.decode(new byte[]{}, 185) + strMonth + DecoderHelper.decode(new byte[]{}, 105) + strDay)) {
                return StringDecoder.decode(new byte[]{}, 96);
            }
            GregorianCalendar gc = new GregorianCalendar();
            SimpleDateFormat s = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 233));
            // Fails when the birth year is more than 150 years before the current year, or when
            // the parsed birth date is later than now. A ParseException from s.parse is caught and
            // its text returned.
            if ((gc.get(Calendar.YEAR) - Integer.parseInt(strYear)) > 150
                    || (gc.getTime().getTime() - s.parse(strYear + DecoderHelper.decode(new byte[]{}, 222) + strMonth + DecoderHelper.decode(new byte[]{}, 127) + strDay).getTime()) < 0) {
                return StringDecoder.decode(new byte[]{}, 116);
            }
            // The month and day bounds run after the date checks above, and each gives its own
            // message.
            if (Integer.parseInt(strMonth) > 12 || Integer.parseInt(strMonth) == 0) {
                return StringDecoder.decode(new byte[]{}, 252);
            }
            if (Integer.parseInt(strDay) > 31 || Integer.parseInt(strDay) == 0) {
                return StringDecoder.decode(new byte[]{}, 8);
            }
            Hashtable h = getProvinceCodes();
            // The first two body characters must be a key in the table; the value itself is not
            // used, only whether it is present.
            if (h.get(Ai.substring(0, 2)) == null) {
                return StringDecoder.decode(new byte[]{}, 235);
            }
            int TotalSum = 0;
            int remainder = 0;
            // Each of the first 17 characters is parsed as one digit, so a non-digit throws
            // NumberFormatException, which is caught below. A body shorter than 17 characters
            // makes charAt throw instead.
            for (int i = 0; i < 17; i++) {
                TotalSum += Integer.parseInt(String.valueOf(Ai.charAt(i))) * Integer.parseInt(Wi[i]);
            }
            // The remainder is always between 0 and 10. For example, a sum of 134 gives 134 % 11 =
            // 2, so ValCodeArr[2] is appended.
            remainder = TotalSum % 11;
            String check = ValCodeArr[remainder];
            Ai = Ai + check;
            // Only 18-character input is compared, with exact, case-sensitive equality. For
            // 15-character input the check character is computed but never compared.
            if (idCard.length() == 18 && !Ai.equals(idCard)) {
                return StringDecoder.decode(new byte[]{}, 222);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
        // Reached only when every check above passed.
        return StringDecoder.decode(new byte[]{}, 50);
    }

    /**
     * 功能：校验身份证前17位的格式
     * @param str 需要进行判断的字符串
     * @return 匹配：true 不匹配：false
     */
    public static boolean isValidIdBody(String str) {
        // The pattern is compiled on each call, and matches() requires the whole string to fit it,
        // not just a prefix.
        Pattern p = Pattern.compile(StringDecoder.decode(new byte[]{}, 211));
        Matcher matcher = p.matcher(str);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 功能：校验出生日期字符串的格式
     * @param str 需要进行判断的字符串
     * @return 匹配：true 不匹配：false
     */
    public static boolean isValidBirthDate(String str) {
        // As in isValidIdBody, the whole joined date string must match the pattern, which is
        // compiled again on each call.
        Pattern p = Pattern.compile(DecoderHelper.decode(new byte[]{}, 242));
        Matcher matcher = p.matcher(str);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 功能：设置地区编码
     * @return Hashtable 对象
     */
    public static Hashtable getProvinceCodes() {
        // A new table is built on every call. A later put with an equal key replaces the earlier
        // value. Hashtable rejects null keys and values, so every decode here must return
        // non-null.
        Hashtable hashtable = new Hashtable();
        hashtable.put(DecoderHelper.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 181));
        hashtable.put(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 36));
        hashtable.put(DecoderHelper.decode(new byte[]{}, 189), DecoderHelper.decode(new byte[]{}, 72));
        hashtable.put(DecoderHelper.decode(new byte[]{}, 65), DecoderHelper.decode(new byte[]{}, 195));
        hashtable.put(DecoderHelper.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 87));
        hashtable.put(DecoderHelper.decode(new byte[]{}, 208), DecoderHelper.decode(new byte[]{}, 3));
        hashtable.put(DecoderHelper.decode(new byte[]{}, 246), DecoderHelper.decode(new byte[]{}, 58));
        hashtable.put(DecoderHelper.decode(new byte[]{}, 27), DecoderHelper.decode(new byte[]{}, 133));
        hashtable.put(DecoderHelper.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 190));
        hashtable.put(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 61));
        hashtable.put(DecoderHelper.decode(new byte[]{}, 183), DecoderHelper.decode(new byte[]{}, 253));
        hashtable.put(StringDecoder.decode(new byte[]{}, 97), DecoderHelper.decode(new byte[]{}, 142));
        hashtable.put(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 123));
        hashtable.put(DecoderHelper.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 157));
        hashtable.put(DecoderHelper.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 173));
        hashtable.put(StringDecoder.decode(new byte[]{}, 30), DecoderHelper.decode(new byte[]{}, 67));
        hashtable.put(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 126));
        // Shares its value with the entry two lines below; only the keys need to differ for the
        // lookup.
        hashtable.put(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 240));
        hashtable.put(DecoderHelper.decode(new byte[]{}, 173), DecoderHelper.decode(new byte[]{}, 115));
        hashtable.put(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 240));
        hashtable.put(StringDecoder.decode(new byte[]{}, 19), DecoderHelper.decode(new byte[]{}, 99));
        hashtable.put(StringDecoder.decode(new byte[]{}, 206), DecoderHelper.decode(new byte[]{}, 187));
        hashtable.put(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 112));
        hashtable.put(DecoderHelper.decode(new byte[]{}, 11), DecoderHelper.decode(new byte[]{}, 230));
        hashtable.put(DecoderHelper.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 185));
        hashtable.put(DecoderHelper.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 187));
        hashtable.put(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 109));
        hashtable.put(StringDecoder.decode(new byte[]{}, 128), DecoderHelper.decode(new byte[]{}, 8));
        hashtable.put(StringDecoder.decode(new byte[]{}, 66), DecoderHelper.decode(new byte[]{}, 46));
        hashtable.put(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 48));
        hashtable.put(StringDecoder.decode(new byte[]{}, 120), DecoderHelper.decode(new byte[]{}, 193));
        hashtable.put(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 231));
        hashtable.put(StringDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 189));
        hashtable.put(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 38));
        hashtable.put(DecoderHelper.decode(new byte[]{}, 54), DecoderHelper.decode(new byte[]{}, 28));

        // The caller uses this only for key lookups by the first two body characters.
        return hashtable;
    }

}
