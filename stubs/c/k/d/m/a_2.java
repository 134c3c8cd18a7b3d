// Stand-in for the HTTP client's body type (BodyType): form fields, multipart as soon as a parameter is a File.
package c.k.d.m;

public enum a_2 {
    FORM
}
