package com.microchip.andriod;

/**
 * Enumeration of supported HTTP Request Methods
 *
 */
public enum RequestMethod { GET, POST }
