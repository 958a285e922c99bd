// Stand-in for the Weibo SDK's Oauth2AccessToken: a sign-in token; sign-in is never granted here, so it is empty.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
}
