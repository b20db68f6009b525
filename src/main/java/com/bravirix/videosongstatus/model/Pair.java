/*
 * A plain mutable holder for two strings, with no JSON mapping annotations.
 */
package com.bravirix.videosongstatus.model;

public class Pair {
    public String first;
    public String second;
}
