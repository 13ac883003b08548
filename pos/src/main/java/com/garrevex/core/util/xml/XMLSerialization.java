/*
 * A public static class loader field that any code may set or read.
 */
package com.garrevex.core.util.xml;

public class XMLSerialization {

    public static ClassLoader defaultXMLClassLoader;
}
