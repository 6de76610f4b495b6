package com.sytera.twitter;

/**
 * Service handle the activities hand out; this game offers none, so both return null.
 */
public interface TwitterInterface {
}
