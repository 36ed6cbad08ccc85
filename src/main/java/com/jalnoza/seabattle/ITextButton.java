/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package com.jalnoza.seabattle;

public interface ITextButton {
}
