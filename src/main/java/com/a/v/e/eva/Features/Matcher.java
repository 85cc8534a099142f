package com.a.v.e.eva.Features;

import android.support.annotation.Nullable;

import com.a.v.e.eva.Database.Models.MatcherModel;

public class Matcher {
	
	
	public static boolean isTextEmpty(@Nullable CharSequence str) {
        return str == null || str.length() == 0;
    }
	

	public static boolean isTextEqual(CharSequence a, CharSequence b) {
        if (a == b) return true;
        int length;
        if (a != null && b != null && (length = a.length()) == b.length()) {
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) return false;
                }
                return true;
            }
        }
        return false;
    }
	
	public static boolean isIntEqual(int a, int b) {
        if (a == b) return true;
        return false;
    }
	
	public boolean isTextsEmpty(@Nullable CharSequence str) {
        return str == null || str.length() == 0;
    }
	
	public boolean isTextsNotEmpty(@Nullable CharSequence str) {
        return !isTextEmpty(str);
    }
	
	public boolean isLessThan(int a, int b) {
        if (a < b) return true;
        else return false;
    }
	
	public boolean isLessThanEqual(int a, int b) {
        if (a <= b) return true;
        else return false;
    }
	
	public boolean isGreaterThan(int a, int b) {
        if (a > b) return true;
        else return false;
    }
	
	public boolean isGreaterThanEqual(int a, int b) {
        if (a >= b) return true;
        else return false;
    }

	
	public boolean isTextEquals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        int length;
        if (a != null && b != null && (length = a.length()) == b.length()) {
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) return false;
                }
                return true;
            }
        }
        return false;
    }

	
	public boolean isTextNotEquals(CharSequence a, CharSequence b) {
        if (a == b) return false;
        int length;
        if (a != null && b != null && (length = a.length()) == b.length()) {
            if (a instanceof String && b instanceof String) {
                return !a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) return true;
                }
                return false;
            }
        }
        return true;
    }
	
	
	
	public boolean isViewNullable(Object object) {
        if (object == null) return true;
        else return false;
    }

	
	public boolean isViewNull(Object object) {
        if (object != null) return true;
        else return false;
    }
	public boolean isContaining(String matchWord,String sentence){
        try{

	        for (int idx = 0; idx < matchWord.length(); idx++) {
	            int inx = sentence.indexOf(matchWord, 0);
	            String sub = sentence.substring(inx, matchWord.length() + inx);
	            if (isTextEquals(matchWord,sub)) return true;
	        }}catch (Exception e){}
        return false;
    }


    /*
    @param a first CharSequence of the first pair
    @param b second CharSequence of the first pair
    @param c first CharSequence of the second pair
    @param d second CharSequence of the second pair
    @return a MatcherModel holding whether each pair is equal and whether
    both results are the same
    */
    public MatcherModel isTextDualEquals(CharSequence a, CharSequence b,CharSequence c, CharSequence d) {
        MatcherModel equalismModel = new MatcherModel();
        if (a == b) equalismModel.setaBoolean(true);
        int lengthOfA;
        int lengthOfB;
        if (a != null && b != null && (lengthOfA = a.length()) == b.length()  ){
            if(a instanceof String && b instanceof String) {
                equalismModel.setaBoolean(a.equals(b));

            } else {
                equalismModel.setaBoolean(true);
                for (int i = 0; i < lengthOfA; i++) {
                    if (a.charAt(i) != b.charAt(i)) equalismModel.setaBoolean(false);

                }
            }
        }else if (a != b) {
            equalismModel.setaBoolean(false);
        }
        if (c == d) equalismModel.setbBoolean(true);
        if (c != null && d != null && (lengthOfB = c.length()) == d.length()) {
            if(c instanceof String && d instanceof String) {
                equalismModel.setbBoolean(c.equals(d));

            } else {
                equalismModel.setbBoolean(true);
                for (int i = 0; i < lengthOfB; i++) {
                    if (c.charAt(i) != d.charAt(i)) equalismModel.setbBoolean(false);

                }
            }
        }else if (c != d) {
            equalismModel.setbBoolean(false);
        }
        equalismModel.setAbCombined(isBoolEquals(equalismModel.isaBoolean(),equalismModel.isbBoolean()));
        return equalismModel;
    }
	
	
	/*
    @param a first int to check
    @param b second int to check
    @return true if the value of both int args are equal to each other
                false otherwise
    */
    public boolean isIntEquals(int a, int b) {
        if (a == b) return true;
        return false;
    }



    
    /*
    @param a first int to compare
    @param b second int to compare
    @return false if the value of both int args are equal to each other
            true otherwise
    */
    public boolean isIntNotEquals(int a, int b) {
        if (a == b) return false;
        return true;
    }
    
    
    /*
    @param a first boolean to compare
    @param b second boolean to compare
    @return true if the value of both boolean args are equal to each other
            false otherwise
    */
    public Boolean isBoolEquals(boolean a, boolean b) {
        if (a == b) return true;
        return false;
    }


}
