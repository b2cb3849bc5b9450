// Stands in for the SX video engine's time range of a replaceable template asset, which its native side fills in
// (the engine is not served); declared only.
package com.quaveren.sxedit.config;

public class SXTemplateAssetTimeRange {
}
