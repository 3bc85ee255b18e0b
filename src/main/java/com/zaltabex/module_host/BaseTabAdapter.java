package com.zaltabex.module_host;

/**
 * The type of MainActivity's unused baseTabAdapter field; the tabs themselves come from the tab bar.
 */
class BaseTabAdapter {
}
