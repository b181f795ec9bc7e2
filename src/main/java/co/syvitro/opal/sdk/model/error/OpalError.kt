package co.syvitro.opal.sdk.model.error

class OpalError {

    /**
     * Status code of the error.
     */
    var statusCode: Int = 0

    /**
     * Leaves statusCode at 0 when no code is given.
     */
    constructor()

    constructor(statusCode: Int) {
        this.statusCode = statusCode
    }
}
