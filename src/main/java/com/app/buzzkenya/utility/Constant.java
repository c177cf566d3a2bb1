package com.app.buzzkenya.utility;

public class Constant {

    /** The page the contact form is posted to. */
    public static final String ContactUsUrl = "http://news.example/contact-us/";
}
