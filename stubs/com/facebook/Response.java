// Stand-in for the Facebook SDK 3 Graph response (a sign-in service, not rebuilt here). The app
// reads nothing from it.
package com.facebook;

public class Response {
}
