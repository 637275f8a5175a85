/*
 * Splits a string into tokens for sorting or searching by sound, one character at a time. Each
 * character is first passed to pinyin4j with a shared output format: if it has a reading it
 * becomes its own PINYIN token, otherwise it joins a run of neighbouring non-Chinese characters. A
 * run is flushed as one LATIN or UNKNOWN token whenever a Chinese character arrives or the run's
 * kind changes. The result keeps input order, so joining every source gives back the input.
 */
package com.belvivia.mechanic_base.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.ArrayList;

/**
 * Splits a text into tokens: each Chinese character becomes a PINYIN token whose target is its
 * pinyin (upper case, no tone); runs of other characters become LATIN (ASCII) or UNKNOWN tokens
 * that keep their source text.
 */
public class X3HanziToPinyin {
    /**
     * One shared instance, so the output format is configured only once.
     */
    private static final X3HanziToPinyin INSTANCE = new X3HanziToPinyin();

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private X3HanziToPinyin() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static X3HanziToPinyin getInstance() {
        return INSTANCE;
    }

    /**
     * Example: "ab中c" gives LATIN "ab", PINYIN "中" (first reading, upper case, no tone), then
     * LATIN "c". Null or empty input gives an empty list.
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null || input.isEmpty()) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        // The initial value matters only until the first character is appended, because a run is
        // never flushed while empty.
        int runType = Token.LATIN;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String[] pinyin = null;
            try {
                // Any exception from the lookup leaves pinyin null, so that character is treated
                // as non-Chinese.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception ignored) {
            }
            if (pinyin != null && pinyin.length > 0) {
                if (run.length() > 0) {
                    tokens.add(new Token(runType, run.toString(), run.toString()));
                    run.setLength(0);
                }
                // A character with several readings keeps only the first one the library returns.
                tokens.add(new Token(Token.PINYIN, String.valueOf(c), pinyin[0]));
            } else {
                // Characters below 128 count as LATIN; anything else without pinyin, such as "é",
                // is UNKNOWN. So "aé" splits into two tokens.
                int type = c < 128 ? Token.LATIN : Token.UNKNOWN;
                if (run.length() > 0 && type != runType) {
                    tokens.add(new Token(runType, run.toString(), run.toString()));
                    run.setLength(0);
                }
                runType = type;
                run.append(c);
            }
        }
        if (run.length() > 0) {
            tokens.add(new Token(runType, run.toString(), run.toString()));
        }
        return tokens;
    }
}
