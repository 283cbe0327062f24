/*
 * Plain stand-in for the QQ SDK's error (com.tencent.tauth.UiError), which no registry serves.
 */
package com.tencent.tauth;

public class UiError {
}
