// Stand-in for a Graph API response; the callbacks get its data as JSON beside it.
package com.facebook;

public class GraphResponse {
}
