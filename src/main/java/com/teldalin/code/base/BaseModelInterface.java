package com.teldalin.code.base;

/**
 * Marker for the models of the MVP contracts; a model only builds requests and never runs them.
 */
public interface BaseModelInterface {
}
