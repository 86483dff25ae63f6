/* Stand-in for the PDF viewer library's PDFNetException: the failure its start-up reports. */
package com.pdftron.common;

public class PDFNetException extends Exception {
    public PDFNetException(String message, Throwable cause) {
        super(message, cause);
    }
}
