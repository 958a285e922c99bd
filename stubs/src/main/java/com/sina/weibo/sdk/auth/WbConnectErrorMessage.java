// Stand-in for the Weibo SDK's WbConnectErrorMessage: a sign-in error; it carries nothing here.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
