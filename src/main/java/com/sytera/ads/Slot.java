package com.sytera.ads;

/**
 * One icon advert: its slot name, its image (a data/ path or a web address) and the link or
 * package it opens.
 */
public class Slot {

    public String slotid;
    public String imgurl;
    public String adurl;
}
