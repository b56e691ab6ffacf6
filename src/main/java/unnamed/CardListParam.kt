package unnamed

/**
 * The body of the card-list call: the user is named by the request's common header, so the list
 * asks for nothing more and is sent as an empty JSON object.
 */
class CardListParam
