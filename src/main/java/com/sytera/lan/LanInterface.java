package com.sytera.lan;

/**
 * Service handle the activities hand out; this game offers none, so both return null.
 */
public interface LanInterface {
}
