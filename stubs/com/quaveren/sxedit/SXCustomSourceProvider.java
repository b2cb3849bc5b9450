// Stands in for the SX video engine's custom source provider that a template's replacement JSON is given with
// (the engine is not served); declared only.
package com.quaveren.sxedit;

public interface SXCustomSourceProvider {
}
