/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.dravevel.air.extensions.gcm.service;

public class DialogService
{
}
