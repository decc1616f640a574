/*
 * Spells whole numbers as words in English, French or German, picking the language from
 * Global.getLanguage on every call, and builds a currency sub-unit phrase. convert splits a number
 * into three-digit groups starting from the lowest. It spells each group through
 * convertLessThanOneThousand and appends that group's scale word. The word tables in use live in
 * instance fields that every call overwrites, so calls on one instance share and rewrite that
 * state.
 */
package com.app.android.homepad.pro.helper;

public class NumbersToWords {

    /**
     * Scale words indexed by group position: 0 is empty for units, 1 is thousands, and so on.
     * Seven entries cover every group of a positive long.
     */
    private static final String[] specialNames_en = {"",
            " thousand", " million", " billion",
            " trillion", " quadrillion",
            " quintillion"
    };
    private static final String[] specialNames_fr = {"",
            " mille", " million",
            " milliard", " billion",
            " quadrillion",
            " quintillion "
    };
    private static final String[] specialNames_de = {"",
            " tausend", " million",
            " milliarde", " billion",
            " billiarden ",
            " trillion"
    };

    /**
     * Indexed by the tens digit; entries 0 and 1 are never read, because two-digit values under 20
     * come from numNames.
     */
    private static final String[] tensNames_en = {"",
            " ten", " twenty", " thirty", " forty",
            " fifty", " sixty", " seventy", " eighty",
            " ninety"
    };
    private static final String[] tensNames_fr = {"",
            " dix", " vingt", " trente",
            " quarante", " cinquante",
            " soixante", " Soixante-dix ",
            " quatre-vingts", " quatre vingt dix"
    };

    private static final String[] tensNames_de = {"",
            " zehn", " zwanzig", " dreißig", " vierzig", " fünfzig", " sechzig", " siebzig",
            " achtzig", " neunzig"
    };

    /**
     * Words for 0 to 19 indexed by value; the empty entry at 0 makes a zero group or zero units
     * digit add nothing, so 20 reads "twenty", not "twenty zero".
     */
    private static final String[] numNames_en = {"",
            " one", " two", " three", " four", " five",
            " six", " seven", " eight", " nine", " ten",
            " eleven", " twelve", " thirteen", " fourteen",
            " fifteen", " sixteen", " seventeen", " eighteen",
            " nineteen"
    };
    private static final String[] numNames_fr = {"", " un", " deux", " trois", " quatre", " cinq",
            " six", " sept", " huit", " neuf", " dix",
            " onze", " douze", " treize", " quatorze",
            " quinze", " seize", " dix-sept", " dix-huit",
            " dix-neuf"
    };
    private static final String[] numNames_de = {"", " ein", " zwei", " drei", " vier", " fünf",
            " sechs", " sieben", " acht", " neun", " zehn",
            " elf", " zwölf", " dreizehn", " vierzehn",
            " fünfzehn", " sechzehn", " siebzehn", " achtzehn", " neunzehn"

    };

    /**
     * Sub-unit words that getDesimalValues appends after the spelled amount.
     */
    String EUR_SUB_UNIT = "cent";
    String USD_SUB_UNIT = "cent";

    String CHF_SUB_UNIT = "centime";
    String GBP_SUB_UNIT = "penny";


    /**
     * Active tables: the initializer sets English defaults, and convert and
     * convertLessThanOneThousand replace them for the current language.
     */
    String[] specialNames, tensNames, numNames;
    {
        specialNames = specialNames_en;
        tensNames = tensNames_en;
        numNames = numNames_en;
    }


    /**
     * Spells 0 to 999. If the last two digits are under 20 they come straight from numNames;
     * otherwise units and tens are taken digit by digit. For 234, 34 is at least 20, so this gives
     * " four", then " thirty four", leaving 2, which gives " two hundred thirty four". For 115 it
     * gives " fifteen" and then " one hundred fifteen". Zero yields "".
     */
    private String convertLessThanOneThousand(long number) {
        String current;
        String hundred;

        if (Global.getLanguage(null).equals("de")) {
            numNames = numNames_de;
            tensNames = tensNames_de;
            hundred = " hundert";
        }
        else if (Global.getLanguage(null).equals("fr")) {
            numNames = numNames_fr;
            tensNames = tensNames_fr;
            hundred = " cent";
        }
        else {
            numNames = numNames_en;
            tensNames = tensNames_en;
            hundred = " hundred";
        }

        if (number % 100 < 20) {
            current = numNames[(int) (number % 100)];
            number /= 100;
        } else {
            current = numNames[(int) (number % 10)];
            number /= 10;

            current = tensNames[(int) (number % 10)] + current;
            number /= 10;
        }
        // With no hundreds digit left, the hundred word is left out.
        if (number == 0) return current;
        return numNames[(int) number] + hundred + current;
    }

    /**
     * Returns the trimmed words, with "negative" in front for values below zero; zero returns
     * early with the word for the language.
     */
    public String convert(long number) {

        if (Global.getLanguage(null).equals("de")) {
            specialNames = specialNames_de;
            if (number == 0) {
                return "zero";
            }
        }
        else if (Global.getLanguage(null).equals("fr")) {
            specialNames = specialNames_fr;
            if (number == 0) {
                return "zéro";
            }
        }
        else {
            specialNames = specialNames_en;
            if (number == 0) {
                return "zero";
            }
        }


        if (number == 0) {
            return "zero";
        }

        String prefix = "";

        if (number < 0) {
            number = -number;
            prefix = "negative";
        }

        String current = "";
        int place = 0;

        // Empty groups add nothing, but place still advances so the scale words stay aligned. For
        // 1000005 this gives " five", then skips a zero group, then " one million five".
        do {
            long n = number % 1000;
            if (n != 0) {
                String s = convertLessThanOneThousand(n);
                current = s + specialNames[place] + current;
            }
            place++;
            number /= 1000;
        } while (number > 0);

        // Every word carries a leading space, so trim strips only the one at the front; "negative"
        // already gets its separating space from the first word.
        return (prefix + current).trim();
    }


    /**
     * Builds the currency code, then a connector word, then the value spelled by
     * convertLessThanOneThousand (so only 0 to 999 read correctly), then the sub-unit word.
     */
    public String getDesimalValues(int currentValue) {

        String converted = convertLessThanOneThousand(currentValue);
        String and_separate;

        if (Global.getLanguage(null).equals("de")) {
            and_separate = " und " + converted;
        }
        else if (Global.getLanguage(null).equals("fr")) {
            and_separate = " et " + converted;
        }
        else if (Global.getLanguage(null).equals("es") || Global.getLanguage(null).equals("ca")) {
            and_separate = " y " + converted;
        }
        else {
            and_separate = " and " + converted;
        }

        // The currency is matched by substring in the order CHF, GBP, USD; anything else,
        // including no match, falls through to EUR.
        if (Global.curreny.contains("CHF")) {
            return " CHF" + and_separate + " " + CHF_SUB_UNIT;
        }
        else if (Global.curreny.contains("GBP")) {
            return " GBP" + and_separate + " " + GBP_SUB_UNIT;
        }
        else if (Global.curreny.contains("USD")) {
            return " USD" + and_separate + " " + USD_SUB_UNIT;
        }
        return " EUR" + and_separate + " " + EUR_SUB_UNIT;
    }
}
