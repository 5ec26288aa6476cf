package com.tf.mantian.utils

/** A tab: its title and the id of the list it shows. */
class HomeTab(val name: String, val id: String)
