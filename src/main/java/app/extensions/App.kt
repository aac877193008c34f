package app.extensions

/** An app handle; every one shares the process's one Registry (App.getDefaultInstance). */
class App
