package com.criteo.publisher.logging

/**
 * Stand-in for Criteo's log message, which is not served here: it holds the message.
 */
class e_2(val message: String)
