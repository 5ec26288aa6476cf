// Stand-in for EasyHttp's BodyType (com.hjq.http): how POST and PUT send the Api's fields.
package com.hjq.http.model;

public enum BodyType {
    FORM, JSON
}
