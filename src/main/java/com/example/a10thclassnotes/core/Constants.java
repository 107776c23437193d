/*
 * Server root read by HttpService and MainActivity. It is not final, so tests can point it at a
 * mock server.
 */
package com.example.a10thclassnotes.core;

public class Constants {
    public static String HOST_URL = "http://localhost:8080/";
}
